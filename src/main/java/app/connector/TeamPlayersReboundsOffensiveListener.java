/*
 * Fills the TeamPlayersLoader's reboundsOffensive field from each ended element's text. Spaces
 * around the digits are not trimmed, so such text also stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in reboundsOffensive; empty or non-integer text becomes 0.
 */
final class TeamPlayersReboundsOffensiveListener implements EndTextElementListener {
	final TeamPlayersLoader target;
	TeamPlayersReboundsOffensiveListener(TeamPlayersLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.reboundsOffensive = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.reboundsOffensive = 0;
		}
	}
}
