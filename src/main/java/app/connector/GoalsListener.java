package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in assists; empty or non-integer text becomes 0.
 */
final class GoalsListener implements EndTextElementListener {
	final TeamPlayersLoader target;
	GoalsListener(TeamPlayersLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		TeamPlayersLoader holder = target;
		try {
			holder.assists = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.assists = 0;
		}
	}
}
