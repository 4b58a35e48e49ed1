/*
 * Turns a numeric flag element into TeamGamesLoader.isHome.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class IsHomeListener implements EndTextElementListener {
	final TeamGamesLoader target;

	IsHomeListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Any other number, such as 0 or 2, counts as away, and so does " 1", because parseInt
		// fails on the spaces.
		try {
			// the team plays at home only when this flag is 1
			target.isHome = (1 == Integer.parseInt(body));
		} catch (NumberFormatException ex) {
			// Non-numeric or missing text counts as away.
			target.isHome = false;
		}
	}
}
