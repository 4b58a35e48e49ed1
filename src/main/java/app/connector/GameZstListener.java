package app.connector;

import android.sax.EndTextElementListener;

final class GameZstListener implements EndTextElementListener {
	final PlayerStatsLoader target;

	GameZstListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final PlayerStatsLoader loader = this.target;
		// Stores the text as zst; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.zst = count;
		} catch (NumberFormatException ex) {
			loader.zst = 0;
		}
	}
}
