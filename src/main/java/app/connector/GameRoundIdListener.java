package app.connector;

import android.sax.EndTextElementListener;

final class GameRoundIdListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameRoundIdListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamGamesLoader loader = this.target;
		// Stores the text as scoreGuest; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.scoreGuest = count;
		} catch (NumberFormatException ex) {
			loader.scoreGuest = 0;
		}
	}
}
