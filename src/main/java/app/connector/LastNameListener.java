/*
 * Copies a last-name element's text into TeamPlayersLoader.lastName.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class LastNameListener implements EndTextElementListener {
	/**
	 * Loader written on each element end; the last value wins.
	 */
	final TeamPlayersLoader target;

	LastNameListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// The text is stored as lastName as is, null included.
		this.target.lastName = body;
	}
}
