/*
 * Copies each ended element's integer text into the valuability field of the TeamGamesLoader given
 * at construction. A sign is accepted, so -3 stores -3.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in valuability; empty or non-integer text becomes 0.
 */
final class TeamGamesValuabilityListener implements EndTextElementListener {
	final TeamGamesLoader target;
	TeamGamesValuabilityListener(TeamGamesLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.valuability = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.valuability = 0;
		}
	}
}
