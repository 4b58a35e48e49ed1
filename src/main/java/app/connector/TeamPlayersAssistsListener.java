/*
 * Records assists from each ended element into the TeamPlayersLoader given at construction. A
 * later element replaces the earlier value rather than adding to it.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in assists; empty or non-integer text becomes 0.
 */
final class TeamPlayersAssistsListener implements EndTextElementListener {
	final TeamPlayersLoader target;
	TeamPlayersAssistsListener(TeamPlayersLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.assists = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.assists = 0;
		}
	}
}
