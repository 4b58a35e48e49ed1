/*
 * Copies the ended element's text into the article connector's title, replacing any earlier value.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TitleListener implements EndTextElementListener {
    final ArticleConnector feed;

    TitleListener(ArticleConnector feed) {
        this.feed = feed;
    }

    @Override
    public void end(String body) {
        feed.title = body;
    }
}
