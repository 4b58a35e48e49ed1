package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in playerId; empty or non-integer text becomes 0.
 */
final class EndScoreListener implements EndTextElementListener {
	final TeamPlayersLoader target;
	EndScoreListener(TeamPlayersLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		TeamPlayersLoader holder = target;
		try {
			holder.playerId = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.playerId = 0;
		}
	}
}
