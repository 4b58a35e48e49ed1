package app.connector;

import android.sax.EndTextElementListener;

final class GameNumberListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameNumberListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamGamesLoader loader = this.target;
		// Stores the text as teamAIdent; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.teamAIdent = count;
		} catch (NumberFormatException ex) {
			loader.teamAIdent = 0;
		}
	}
}
