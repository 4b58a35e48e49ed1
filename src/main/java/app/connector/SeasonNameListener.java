/*
 * Copies a season-name element's text into CompetitionConnector.seasonName.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class SeasonNameListener implements EndTextElementListener {
    /**
     * Connector whose seasonName each later element overwrites.
     */
    final CompetitionConnector parent;

    SeasonNameListener(CompetitionConnector parent) {
        this.parent = parent;
    }

    /**
     * Stores the element text as it is, without trimming or checking.
     */
    @Override
    public void end(String body) {
        parent.seasonName = body;
    }
}
