/*
 * Parses the ended element's text as an int into the team table connector's teamId. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamTableTeamIdListener implements EndTextElementListener {
    final TeamTableConnector parent;

    TeamTableTeamIdListener(TeamTableConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.teamId = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.teamId = 0;
        }
    }
}
