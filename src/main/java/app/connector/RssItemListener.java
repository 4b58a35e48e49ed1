/*
 * When an item element ends, builds an RssItem from the title, externUrl, guid, text, imageUrl and
 * created fields that the article connector has collected. It appends the item to articles and
 * then calls resetFields.
 */
package app.connector;

import android.sax.EndElementListener;

import cz.meldaro.model.RssItem;

final class RssItemListener implements EndElementListener {
    final ArticleConnector feed;

    RssItemListener(ArticleConnector feed) {
        this.feed = feed;
    }

    @Override
    public void end() {
        feed.articles.add(new RssItem(
                feed.title, feed.externUrl, feed.guid,
                feed.text, feed.imageUrl, feed.created));
        feed.resetFields();
    }
}
