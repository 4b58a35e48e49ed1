package app.connector;

import android.sax.EndTextElementListener;

final class GameFlagListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameFlagListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamGamesLoader loader = this.target;
		try {
			// povazovat za ziva jen tehdy, je-li tento priznak = 1
			loader.isLive = (1 == Integer.parseInt(body));
		} catch (NumberFormatException ex) {
			// Non-numeric or missing text counts as not live.
			loader.isLive = false;
		}
	}
}
