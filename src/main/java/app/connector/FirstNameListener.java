/*
 * Copies a first-name element's text into TeamPlayersLoader.firstName.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class FirstNameListener implements EndTextElementListener {
	/**
	 * Loader written each time the element ends; the last value wins.
	 */
	final TeamPlayersLoader target;

	FirstNameListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// The text is stored as firstName as is, null included.
		this.target.firstName = body;
	}
}
