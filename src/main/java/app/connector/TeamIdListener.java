package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in zrd; empty or non-integer text becomes 0.
 */
final class TeamIdListener implements EndTextElementListener {
	final PlayerStatsLoader target;
	TeamIdListener(PlayerStatsLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		PlayerStatsLoader holder = target;
		try {
			holder.zrd = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.zrd = 0;
		}
	}
}
