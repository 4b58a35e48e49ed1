/*
 * Sets the TeamGamesLoader's isOwnTeam flag by comparing the ended element's text, read as an int,
 * with the loader's teamId. With teamId 7, the text 7 gives true and 8 gives false.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesTeamIdListener implements EndTextElementListener {
	final TeamGamesLoader target;

	TeamGamesTeamIdListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
        try {
            // isOwnTeam is true when the id equals target.teamId. Non-numeric or missing text
            // also counts as true.
            target.isOwnTeam = (target.teamId == Integer.parseInt(body));

        } catch (NumberFormatException ex) {
            target.isOwnTeam = true;
        }
	}
}
