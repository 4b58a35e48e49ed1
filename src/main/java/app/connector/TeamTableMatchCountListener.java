/*
 * Parses the ended element's text as an int into the team table connector's matchCount. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamTableMatchCountListener implements EndTextElementListener {
    final TeamTableConnector parent;

    TeamTableMatchCountListener(TeamTableConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.matchCount = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.matchCount = 0;
        }
    }
}
