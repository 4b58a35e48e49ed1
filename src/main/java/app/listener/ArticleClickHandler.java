/*
 * Turns a tap on a row of the article list into opening RssDetailActivity for that article. The
 * list is kept as given, so later changes to it show up on later taps. A position outside it makes
 * get throw IndexOutOfBoundsException.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import cz.evritra.cbflib.activity.RssDetailActivity;
import cz.meldaro.model.RssItem;

import java.util.List;

/**
 * Opens the tapped article of the news list in RssDetailActivity. Positions index the same list the
 * adapter shows.
 */
public final class ArticleClickHandler implements AdapterView.OnItemClickListener {
    private final FragmentActivity activity;
    private final List<RssItem> items;

    public ArticleClickHandler(FragmentActivity activity, List<RssItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, RssDetailActivity.class);
        // The detail screen must read the article under the same key, cz.cbflib.rss. RssItem has
        // to be Serializable or Parcelable for this putExtra overload to compile.
        intent.putExtra("cz.cbflib.rss", items.get(position));
        activity.startActivity(intent);
    }
}
