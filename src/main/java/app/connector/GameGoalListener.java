package app.connector;

import android.sax.EndTextElementListener;

final class GameGoalListener implements EndTextElementListener {
	final PlayerStatsLoader target;

	GameGoalListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final PlayerStatsLoader loader = this.target;
		// Stores the text as zls; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.zls = count;
		} catch (NumberFormatException ex) {
			loader.zls = 0;
		}
	}
}
