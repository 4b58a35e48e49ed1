/*
 * Parses the ended element's text as an int into the team table connector's lossCount. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamTableLossCountListener implements EndTextElementListener {
    final TeamTableConnector parent;

    TeamTableLossCountListener(TeamTableConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.lossCount = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.lossCount = 0;
        }
    }
}
