/*
 * Copies a path element's text into PlayerStatsLoader.path.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PathListener implements EndTextElementListener {
	/**
	 * Loader whose path each later element overwrites.
	 */
	final PlayerStatsLoader target;

	PathListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// The text is stored as path as is, null included.
		this.target.path = body;
	}
}
