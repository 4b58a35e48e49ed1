/*
 * Parses a player id element into TeamPlayersLoader.playerId.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in playerId; empty or non-integer text becomes 0.
 */
final class PlayerIdListener implements EndTextElementListener {
	final TeamPlayersLoader target;
	PlayerIdListener(TeamPlayersLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			// For example, "42" stores 42, while "4.2" stores 0.
			target.playerId = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.playerId = 0;
		}
	}
}
