/*
 * SAX text listener that writes a trimmed guid into ArticleConnector.guid.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class GuidListener implements EndTextElementListener {
    /**
     * Connector whose guid field holds the last value read.
     */
    final ArticleConnector feed;

    GuidListener(ArticleConnector feed) {
        this.feed = feed;
    }

    /**
     * Stores the text trimmed, and null text becomes an empty string.
     */
    @Override
    public void end(String body) {
        feed.guid = body != null ? body.trim() : "";
    }
}
