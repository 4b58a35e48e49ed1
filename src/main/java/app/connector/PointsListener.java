package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in zbl; empty or non-integer text becomes 0.
 */
final class PointsListener implements EndTextElementListener {
	final PlayerStatsLoader target;
	PointsListener(PlayerStatsLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		PlayerStatsLoader holder = target;
		try {
			holder.zbl = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.zbl = 0;
		}
	}
}
