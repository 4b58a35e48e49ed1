/*
 * Writes team B's name, trimmed, into ScheduleConnector.teamBName.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ScheduleTeamBNameListener implements EndTextElementListener {
	final ScheduleConnector target;

	ScheduleTeamBNameListener(ScheduleConnector instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Null text leaves teamBName unchanged; otherwise it is trimmed.
		if (body != null) {
			// A game without this element keeps the earlier game's name.
			target.teamBName = body.trim();
		}
	}
}
