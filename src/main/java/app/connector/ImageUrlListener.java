/*
 * Copies the ended element's text into the article connector's imageUrl, replacing any earlier
 * value.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ImageUrlListener implements EndTextElementListener {
    final ArticleConnector feed;

    ImageUrlListener(ArticleConnector feed) {
        this.feed = feed;
    }

    @Override
    public void end(String body) {
        feed.imageUrl = body;
    }
}
