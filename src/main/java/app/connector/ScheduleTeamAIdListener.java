/*
 * Parses team A's id element into ScheduleConnector.teamAId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ScheduleTeamAIdListener implements EndTextElementListener {
	final ScheduleConnector target;

	ScheduleTeamAIdListener(ScheduleConnector instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Null or non-numeric text stores teamAId 0.
		try {
			// For example, "15" stores 15, while " 15" stores 0.
			target.teamAId = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.teamAId = 0;
		}
	}
}
