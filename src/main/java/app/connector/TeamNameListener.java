package app.connector;

import android.sax.EndTextElementListener;

final class TeamNameListener implements EndTextElementListener {
	final Game2 target;

	TeamNameListener(Game2 instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Null text leaves name unchanged; otherwise surrounding whitespace is trimmed.
		if (body != null) {
			final Game2 game = this.target;
			game.name = body.trim();
		}
	}
}
