/*
 * Copies the text of each ended element into the parent connector's name field, replacing any
 * earlier value.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class CompetitionNameListener implements EndTextElementListener {

    final CompetitionConnector parent;

    CompetitionNameListener(CompetitionConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        parent.name = body;
    }
}
