/*
 * Puts the integer from each ended element into the PlayerStatsLoader's zls field. A leading plus
 * sign parses, so "+6" stores 6.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in zls; empty or non-integer text becomes 0.
 */
final class ZlsListener implements EndTextElementListener {
	final PlayerStatsLoader target;
	ZlsListener(PlayerStatsLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.zls = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.zls = 0;
		}
	}
}
