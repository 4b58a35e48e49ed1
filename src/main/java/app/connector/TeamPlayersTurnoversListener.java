/*
 * Stores turnovers from each ended element into the TeamPlayersLoader given at construction. A
 * leading plus sign is accepted, so +2 stores 2.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersTurnoversListener implements EndTextElementListener {
	final TeamPlayersLoader target;

	TeamPlayersTurnoversListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as turnovers; null or non-numeric text stores 0.
		try {
			target.turnovers = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.turnovers = 0;
		}
	}
}
