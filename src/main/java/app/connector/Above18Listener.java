/*
 * SAX text listener that turns a flag element's text into PlayerStatsLoader.above18.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class Above18Listener implements EndTextElementListener {
	/**
	 * Loader written each time the element ends; the last element read wins.
	 */
	final PlayerStatsLoader target;

	Above18Listener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// above18 is true only for the exact text "1"; anything else, null included, gives false.
		target.above18 = "1".equals(body);
	}
}
