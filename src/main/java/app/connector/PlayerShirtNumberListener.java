package app.connector;

import android.sax.EndTextElementListener;

final class PlayerShirtNumberListener implements EndTextElementListener {
	final TeamPlayersLoader target;

	PlayerShirtNumberListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamPlayersLoader loader = this.target;
		// Stores the text as turnovers; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.turnovers = count;
		} catch (NumberFormatException ex) {
			loader.turnovers = 0;
		}
	}
}
