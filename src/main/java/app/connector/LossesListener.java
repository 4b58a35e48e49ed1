package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in zro; empty or non-integer text becomes 0.
 */
final class LossesListener implements EndTextElementListener {
	final PlayerStatsLoader target;
	LossesListener(PlayerStatsLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		PlayerStatsLoader holder = target;
		try {
			holder.zro = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.zro = 0;
		}
	}
}
