/*
 * Turns the text of each ended element into the scoreHome int of the TeamGamesLoader given at
 * construction. A later element overwrites the value of an earlier one.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesScoreHomeListener implements EndTextElementListener {
	final TeamGamesLoader target;

	TeamGamesScoreHomeListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as scoreHome; null or non-numeric text stores 0.
		try {
			target.scoreHome = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.scoreHome = 0;
		}
	}
}
