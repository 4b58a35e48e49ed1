package app.connector;

import android.sax.EndTextElementListener;

final class GameHomeFlagListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameHomeFlagListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
        final TeamGamesLoader loader = this.target;
        try {
            // isFinished is true when the id equals loader.teamId. Non-numeric or missing text
            // also counts as true.
            int id = Integer.parseInt(body);
            loader.isFinished = (loader.teamId == id);

        } catch (NumberFormatException ex) {
            loader.isFinished = true;
        }
	}
}
