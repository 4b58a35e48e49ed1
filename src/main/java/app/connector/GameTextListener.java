package app.connector;

import android.sax.EndTextElementListener;

final class GameTextListener implements EndTextElementListener {
	final PlayerStatsLoader target;

	GameTextListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// The text is stored as path as is, null included.
		this.target.path = body;
	}
}
