/*
 * Copies a URL element's text into TeamGamesLoader.liveUrl.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class LiveUrlListener implements EndTextElementListener {
	/**
	 * Loader whose liveUrl each later element overwrites.
	 */
	final TeamGamesLoader target;

	LiveUrlListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// The text is stored as liveUrl as is, null included.
		this.target.liveUrl = body;
	}
}
