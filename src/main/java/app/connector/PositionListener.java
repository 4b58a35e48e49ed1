/*
 * Writes the integer text of each closed element into the connector's position field. Unparseable,
 * empty or missing text sets position to 0, so the previous value is not kept.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PositionListener implements EndTextElementListener {
    final TeamTableConnector connector;

    PositionListener(TeamTableConnector teamTableConnector) {
        this.connector = teamTableConnector;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        try {
            this.connector.position = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            this.connector.position = 0;
        }
    }
}
