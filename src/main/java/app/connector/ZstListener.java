/*
 * Puts the integer from each ended element into the PlayerStatsLoader's zst field. Text such as
 * "7.0" is not an int and stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in zst; empty or non-integer text becomes 0.
 */
final class ZstListener implements EndTextElementListener {
	final PlayerStatsLoader target;
	ZstListener(PlayerStatsLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.zst = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.zst = 0;
		}
	}
}
