package app.connector;

import android.sax.EndTextElementListener;

final class TeamDescriptionListener implements EndTextElementListener {
	final Game2 target;

	TeamDescriptionListener(Game2 instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Null text leaves description unchanged; otherwise it is trimmed.
		if (body != null) {
			final Game2 game = this.target;
			game.description = body.trim();
		}
	}
}
