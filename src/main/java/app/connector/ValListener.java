/*
 * Parses each ended element's text into the val field of the PlayerStatsLoader given at
 * construction. "+4" stores 4, while "4 " with a trailing space stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ValListener implements EndTextElementListener {
	final PlayerStatsLoader target;

	ValListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as val; null or non-numeric text stores 0.
		try {
			target.val = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.val = 0;
		}
	}
}
