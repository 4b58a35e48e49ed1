/*
 * Puts the seconds value of each ended element into the TeamGamesLoader's seconds field.
 * Surrounding spaces are not trimmed, so text such as " 45" also stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesSecondsListener implements EndTextElementListener {
	final TeamGamesLoader target;

	TeamGamesSecondsListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as seconds; null or non-numeric text stores 0.
		try {
			target.seconds = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.seconds = 0;
		}
	}
}
