package app.connector;

import android.sax.EndTextElementListener;

final class RankListener implements EndTextElementListener {
	final Game2 target;

	RankListener(Game2 instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final Game2 game = this.target;
		// Null or non-numeric text stores rank 0.
		try {
			game.rank = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			game.rank = 0;
		}
	}
}
