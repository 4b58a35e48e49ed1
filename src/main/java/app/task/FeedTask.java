/*
 * Runs fetching, parsing and caching on the AsyncTask background thread; ListTask's onPostExecute
 * then delivers the list on the UI thread. activity comes from ListTask and is the fragment's
 * activity at the time the task was built.
 */
package app.task;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.ArticleConnector;
import cz.meldaro.model.RssItem;

import java.util.List;

/**
 * Loads the articles of a feed URL: the news list, or one article by its guid. Only the news list
 * is cached, under key 100 where NewsFragment reads it back; a single article would replace it.
 */
public final class FeedTask extends ListTask<Void, RssItem> {
    private final String url;

    public <F extends Fragment & DataCallback<RssItem>> FeedTask(Handler handler, F fragment, String url) {
        super(handler, fragment);
        this.url = url;
    }

    @Override
    protected List<RssItem> doInBackground(Void... params) {
        // A new connector is made for each run, so runs share no parsing state.
        ArticleConnector connector = new ArticleConnector(activity, url);
        connector.fetch();
        // An unreachable server gives null, so the list on screen and in the cache stays.
        if (!connector.isConnected()) {
            return null;
        }
        List<RssItem> articles = connector.parseArticles();
        // A guid= URL asks for one article, so skipping save leaves the cached news list
        // untouched.
        if (!url.contains("guid=")) {
            connector.save(100, articles, RssItem.class);
        }
        return articles;
    }
}
