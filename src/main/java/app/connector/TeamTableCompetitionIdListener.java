/*
 * Parses the ended element's text as an int into the team table connector's competitionId. Text
 * that parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamTableCompetitionIdListener implements EndTextElementListener {
    final TeamTableConnector parent;

    TeamTableCompetitionIdListener(TeamTableConnector parent) {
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
