/*
 * Copies the ended element's text into the article connector's externUrl, replacing any earlier
 * value.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ExternUrlListener implements EndTextElementListener {
    final ArticleConnector feed;

    ExternUrlListener(ArticleConnector feed) {
        this.feed = feed;
    }

    @Override
    public void end(String body) {
        feed.externUrl = body;
    }
}
