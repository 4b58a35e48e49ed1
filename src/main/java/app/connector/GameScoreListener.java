package app.connector;

import android.sax.EndTextElementListener;

final class GameScoreListener implements EndTextElementListener {
	final PlayerStatsLoader target;

	GameScoreListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final PlayerStatsLoader loader = this.target;
		// Stores the text as zaf; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.zaf = count;
		} catch (NumberFormatException ex) {
			loader.zaf = 0;
		}
	}
}
