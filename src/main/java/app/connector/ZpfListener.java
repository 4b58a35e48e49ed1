/*
 * Puts the integer from each ended element into the PlayerStatsLoader's zpf field. Text past the
 * int range, such as 3000000000, stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in zpf; empty or non-integer text becomes 0.
 */
final class ZpfListener implements EndTextElementListener {
	final PlayerStatsLoader target;
	ZpfListener(PlayerStatsLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.zpf = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.zpf = 0;
		}
	}
}
