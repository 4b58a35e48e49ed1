package app.connector;

import android.sax.EndTextElementListener;

final class PlayerShirtListener implements EndTextElementListener {
	final TeamPlayersLoader target;

	PlayerShirtListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamPlayersLoader loader = this.target;
		// Stores the text as minutes; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.minutes = count;
		} catch (NumberFormatException ex) {
			loader.minutes = 0;
		}
	}
}
