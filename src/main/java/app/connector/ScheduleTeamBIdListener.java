/*
 * Parses team B's id element into ScheduleConnector.teamBId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ScheduleTeamBIdListener implements EndTextElementListener {
	final ScheduleConnector target;

	ScheduleTeamBIdListener(ScheduleConnector instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as teamBId; null or non-numeric text stores 0.
		try {
			// For example, "22" stores 22, while "22b" or an empty text stores 0.
			target.teamBId = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.teamBId = 0;
		}
	}
}
