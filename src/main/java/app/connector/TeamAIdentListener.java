/*
 * Parses team A's id element into TeamGamesLoader.teamAIdent.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamAIdentListener implements EndTextElementListener {
	final TeamGamesLoader target;

	TeamAIdentListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as teamAIdent; null or non-numeric text stores 0.
		try {
			// For example, "8" stores 8, while "08x" or an empty text stores 0.
			target.teamAIdent = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.teamAIdent = 0;
		}
	}
}
