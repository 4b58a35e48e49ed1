/*
 * Parses a count element's text into TeamPlayersLoader.gamesPlayed.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class GamesPlayedListener implements EndTextElementListener {
	final TeamPlayersLoader target;

	GamesPlayedListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as gamesPlayed; null or non-numeric text stores 0.
		try {
			// A sign is accepted, so "-2" stores -2, while "2.0" or " 2" stores 0.
			target.gamesPlayed = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.gamesPlayed = 0;
		}
	}
}
