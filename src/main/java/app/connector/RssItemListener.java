package app.connector;

import android.sax.EndElementListener;

import cz.meldaro.model.RssItem;

final class RssItemListener implements EndElementListener {
    final ArticleConnector feed;

    RssItemListener(ArticleConnector feed) {
        this.feed = feed;
    }

    /**
     * Turns the collected fields into one RssItem, then resets them for the next item.
     */
    @Override
    public void end() {
        ArticleConnector f = feed;
        f.articles.add(new RssItem(
                f.title, f.externUrl, f.titleUpper,
                f.text, f.imageUrl, f.created));
        f.resetFields();
    }
}
