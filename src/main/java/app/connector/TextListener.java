/*
 * Collects an article's text for the ArticleConnector it serves. Each ended element overwrites the
 * field, so the last one wins.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TextListener implements EndTextElementListener {
    final ArticleConnector feed;

    TextListener(ArticleConnector feed) {
        this.feed = feed;
    }

    /**
     * Stores the element text unchanged into the feed's text field.
     */
    @Override
    public void end(String body) {
        feed.text = body;
    }
}
