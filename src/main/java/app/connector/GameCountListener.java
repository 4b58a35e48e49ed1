package app.connector;

import android.sax.EndTextElementListener;

final class GameCountListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameCountListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamGamesLoader loader = this.target;
		// Stores the text as scoreHome; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.scoreHome = count;
		} catch (NumberFormatException ex) {
			loader.scoreHome = 0;
		}
	}
}
