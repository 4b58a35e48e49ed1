/*
 * Writes team A's name, trimmed, into ScheduleConnector.teamAName.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ScheduleTeamANameListener implements EndTextElementListener {
	final ScheduleConnector target;

	ScheduleTeamANameListener(ScheduleConnector instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Null text leaves teamAName unchanged; otherwise surrounding whitespace is trimmed.
		if (body != null) {
			// For example, "  Lions " becomes "Lions".
			target.teamAName = body.trim();
		}
	}
}
