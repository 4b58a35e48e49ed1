package app.connector;

import android.sax.EndTextElementListener;

final class TrimmedTextListener implements EndTextElementListener {
    final ArticleConnector feed;

    TrimmedTextListener(ArticleConnector feed) {
        this.feed = feed;
    }

    /**
     * Stores the text trimmed, and null text becomes an empty string.
     */
    @Override
    public void end(String body) {
        feed.titleUpper = body != null ? body.trim() : "";
    }
}
