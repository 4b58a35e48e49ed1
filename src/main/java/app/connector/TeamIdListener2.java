package app.connector;

import android.sax.EndTextElementListener;

final class TeamIdListener2 implements EndTextElementListener {
	final Game2 target;

	TeamIdListener2(Game2 instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final Game2 game = this.target;
		// Stores the text as teamId; null or non-numeric text stores 0.
		try {
			int ident = Integer.parseInt(body);
			game.teamId = ident;
		} catch (NumberFormatException ex) {
			game.teamId = 0;
		}
	}
}
