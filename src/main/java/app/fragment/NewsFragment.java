/*
 * Lists news articles from one feed in a ListFragment. onCreate either restores the list from
 * saved state, or shows a cached copy and then starts a FeedTask for fresh data. setItems stores a
 * result, and updateViews builds a NewsAdapter and an ArticleClickHandler over that same list. Row
 * taps go to that handler, and onSaveInstanceState writes the list back into the bundle.
 */
package app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import adapters.NewsAdapter;
import app.callback.DataCallback;
import app.handler.FragmentCallback;
import app.listener.ArticleClickHandler;
import app.task.FeedTask;
import app.util.CompatUtils;
import cz.meldaro.model.RssItem;
import cz.meldaro.stats.R;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends ListFragment implements DataCallback<RssItem> {
    private List<RssItem> rssList;
    private int logoResId = R.drawable.logo_cz_basketball;
    private String feedUrl;
    private Drawable divider;
    private ArticleClickHandler clickHandler;

    /**
     * The divider, feed URL and logo live only in fields, not in the arguments bundle, so a fragment
     * that the system recreates starts from the logo's default and onViewCreated's divider.
     */
    public static NewsFragment newInstance(Drawable divider) {
        NewsFragment fragment = new NewsFragment();
        fragment.feedUrl = "https://news.example/xml/api/articleList.php?json=0";
        fragment.divider = divider;
        // Both this line and the field initializer give the same drawable, so instances made here
        // and instances built by the system show the same logo.
        fragment.logoResId = R.drawable.logo_cz_basketball;
        return fragment;
    }

    @Override
    public final void updateViews() {
        // A null list sets a null adapter, which empties the screen; clickHandler is replaced only
        // when a list exists and otherwise keeps pointing at the previous one.
        NewsAdapter adapter = null;
        if (rssList != null) {
            clickHandler = new ArticleClickHandler(getActivity(), rssList);
            adapter = new NewsAdapter(logoResId, getActivity(), rssList);
        }
        setListAdapter(adapter);
    }

    @Override
    public void setItems(List<RssItem> result) {
        rssList = result;
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // Relies on updateViews having run with a non-null list, since that is the only place
        // clickHandler is assigned.
        clickHandler.onItemClick(l, v, position, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.news);
        // With saved state the feed is not fetched again; only the saved list is shown.
        if (savedInstanceState != null) {
            rssList = savedInstanceState.getParcelableArrayList("cz.cbflib.rss");
            updateViews();
        } else {
            try {
                // The cache read under key 100 shows data at once; any failure is only logged, and
                // the fetch below still starts.
                rssList = CompatUtils.readCachedList(100, this.getContext(),RssItem.class,RssItem[].class);
                updateViews();
            } catch (Exception e) {
                Log.w("FileCacheJsonLoader", e);
            }
            // Started whether or not the cache read succeeded.
            FeedTask rssTask = new FeedTask(new FragmentCallback(this), this, feedUrl);
            rssTask.execute();
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the view goes, and onCreate or a later updateViews
        // attaches a new one.
        setListAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("cz.cbflib.rss", (ArrayList<RssItem>) rssList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getListView().setCacheColorHint(0);
        this.getListView().setScrollingCacheEnabled(false);
        // A divider passed to newInstance wins; otherwise the shared list_view_divider drawable is
        // used, 2 pixels high.
        this.getListView().setDivider(divider != null ? divider : getResources().getDrawable(R.drawable.list_view_divider));
        this.getListView().setDividerHeight(2);
    }
    
}
