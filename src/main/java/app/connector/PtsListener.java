/*
 * Parses a points element's integer text into PlayerStatsLoader.pts.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PtsListener implements EndTextElementListener {
	final PlayerStatsLoader target;

	PtsListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as pts; null or non-numeric text stores 0.
		try {
			// For example, "17" stores 17, while " 17" with a space stores 0.
			target.pts = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.pts = 0;
		}
	}
}
