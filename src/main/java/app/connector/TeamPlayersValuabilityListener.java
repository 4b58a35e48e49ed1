/*
 * Puts each ended element's valuability into the TeamPlayersLoader's field of that name. It
 * overwrites and never adds, so only the last element's value remains.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersValuabilityListener implements EndTextElementListener {
	final TeamPlayersLoader target;

	TeamPlayersValuabilityListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as valuability; null or non-numeric text stores 0.
		try {
			target.valuability = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.valuability = 0;
		}
	}
}
