package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in zas; empty or non-integer text becomes 0.
 */
final class DrawsListener implements EndTextElementListener {
	final PlayerStatsLoader target;
	DrawsListener(PlayerStatsLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		PlayerStatsLoader holder = target;
		try {
			holder.zas = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.zas = 0;
		}
	}
}
