package app.connector;

import android.sax.EndTextElementListener;

final class PlayerTeamListener implements EndTextElementListener {
	final TeamPlayersLoader target;

	PlayerTeamListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamPlayersLoader loader = this.target;
		// Stores the text as numberOfDress; null or non-numeric text stores 0.
		try {
			int count = Integer.parseInt(body);
			loader.numberOfDress = count;
		} catch (NumberFormatException ex) {
			loader.numberOfDress = 0;
		}
	}
}
