package app.connector;

import android.sax.EndTextElementListener;

final class GameIdListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameIdListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamGamesLoader loader = this.target;
		// Stores the text as phaseId; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.phaseId = count;
		} catch (NumberFormatException ex) {
			loader.phaseId = 0;
		}
	}
}
