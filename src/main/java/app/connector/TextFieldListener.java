package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text as the connector's label, which GameFinishListener passes into each
 * Standing.
 */
final class TextFieldListener implements EndTextElementListener {
    final TeamTableConnector connector;

    TextFieldListener(TeamTableConnector teamTableConnector) {
        this.connector = teamTableConnector;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        this.connector.label = str;
    }
}
