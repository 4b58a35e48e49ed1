/*
 * Parses the ended element's text as an int into the team table connector's winCount. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamTableWinCountListener implements EndTextElementListener {
    final TeamTableConnector parent;

    TeamTableWinCountListener(TeamTableConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.winCount = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.winCount = 0;
        }
    }
}
