/*
 * Copies the ended element's text into the team table connector's abbreviation, replacing any
 * earlier value from a previous row.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamTableAbbreviationListener implements EndTextElementListener {
    final TeamTableConnector parent;

    TeamTableAbbreviationListener(TeamTableConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        parent.abbreviation = body;
    }
}
