/*
 * Parses the ended element's text as an int into the team games loader's competitionId. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesCompetitionIdListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamGamesCompetitionIdListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.competitionId = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.competitionId = 0;
        }
    }
}
