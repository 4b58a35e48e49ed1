/*
 * Keeps the points text of each ended element as a String on the TeamTableConnector, without
 * parsing it. Empty text therefore stays empty rather than turning into 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text as the connector's points, which StandingCollector passes into each
 * Standing.
 */
final class TeamTablePointsListener implements EndTextElementListener {
    final TeamTableConnector connector;

    TeamTablePointsListener(TeamTableConnector teamTableConnector) {
        this.connector = teamTableConnector;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        this.connector.points = str;
    }
}
