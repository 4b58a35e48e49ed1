/*
 * Parses a phase id element into TeamGamesLoader.phaseId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesPhaseIdListener implements EndTextElementListener {
	final TeamGamesLoader target;

	TeamGamesPhaseIdListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as phaseId; null or non-numeric text stores 0.
		try {
			// For example, "4" stores 4, while "4 " with a space stores 0.
			target.phaseId = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.phaseId = 0;
		}
	}
}
