package app.connector;

import android.sax.EndTextElementListener;

final class GameAddressListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameAddressListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// The text is stored as competitionName as is, null included.
		this.target.competitionName = body;
	}
}
