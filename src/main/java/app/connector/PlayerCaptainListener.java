package app.connector;

import android.sax.EndTextElementListener;

final class PlayerCaptainListener implements EndTextElementListener {
	final PlayerStatsLoader target;

	PlayerCaptainListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final PlayerStatsLoader loader = this.target;
		// above18 is true only for the exact text "1"; anything else, null included, gives false.
		loader.above18 = "1".equals(body);
	}
}
