/*
 * Parses a guest score element into TeamGamesLoader.scoreGuest.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesScoreGuestListener implements EndTextElementListener {
	final TeamGamesLoader target;

	TeamGamesScoreGuestListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as scoreGuest; null or non-numeric text stores 0.
		try {
			// For example, "88" stores 88, while an empty text stores 0.
			target.scoreGuest = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.scoreGuest = 0;
		}
	}
}
