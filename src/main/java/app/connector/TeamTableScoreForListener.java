/*
 * Parses the ended element's text as an int into the team table connector's scoreFor. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamTableScoreForListener implements EndTextElementListener {
    final TeamTableConnector parent;

    TeamTableScoreForListener(TeamTableConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.scoreFor = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.scoreFor = 0;
        }
    }
}
