/*
 * Puts the integer from each ended element into the PlayerStatsLoader's zaf field. It overwrites
 * the previous element's value rather than adding to it.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in zaf; empty or non-integer text becomes 0.
 */
final class ZafListener implements EndTextElementListener {
	final PlayerStatsLoader target;
	ZafListener(PlayerStatsLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.zaf = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.zaf = 0;
		}
	}
}
