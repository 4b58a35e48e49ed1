package app.connector;

import android.sax.EndTextElementListener;

final class TeamLeagueListener implements EndTextElementListener {
	final Game2 target;

	TeamLeagueListener(Game2 instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final Game2 game = this.target;
		// Stores the text as leagueId; null or non-numeric text stores 0.
		try {
			int id = Integer.parseInt(body);
			game.leagueId = id;
		} catch (NumberFormatException ex) {
			game.leagueId = 0;
		}
	}
}
