package app.connector;

import android.sax.EndTextElementListener;

final class GameTeamIdListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameTeamIdListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamGamesLoader loader = this.target;
		// Stores the text as teamIdent; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.teamIdent = count;
		} catch (NumberFormatException ex) {
			loader.teamIdent = 0;
		}
	}
}
