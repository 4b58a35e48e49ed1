/*
 * Fills the TeamPlayersLoader's reboundsDefensive field from each ended element's text. Each call
 * overwrites the field, so it keeps only the most recent element's value.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in reboundsDefensive; empty or non-integer text becomes 0.
 */
final class TeamPlayersReboundsDefensiveListener implements EndTextElementListener {
	final TeamPlayersLoader target;
	TeamPlayersReboundsDefensiveListener(TeamPlayersLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.reboundsDefensive = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.reboundsDefensive = 0;
		}
	}
}
