/*
 * Ignores the element text: end only calls getClass on the loader and changes none of its fields.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class NoOpEndListener implements EndTextElementListener {
	final TeamGamesLoader target;

	NoOpEndListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		this.target.getClass();
	}
}
