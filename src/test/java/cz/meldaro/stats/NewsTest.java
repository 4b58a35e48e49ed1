/*
 * Opens the news tab, waits for three items from the server, checks their order, and clicks the
 * second one. It then builds RssDetailActivity from the intent that click started. It waits for
 * the article image, checks the title, the description and its LinkMovementMethod, and checks that
 * the share menu item starts a chooser wrapping an ACTION_SEND with the title as subject and the
 * link as text.
 */
package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.fragment.NewsFragment;
import cz.evritra.cbflib.activity.RssDetailActivity;
import cz.meldaro.model.RssItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsTest extends ScreenTest {

    @Test
    public void newsListOpensTheArticleWhichIsShared() {
        start();
        NewsFragment news = (NewsFragment) tab(R.id.bottom_menu_news);
        // The adapter and its items both arrive asynchronously, so the wait needs an adapter and
        // exactly three items.
        waitUntil(() -> news.getListAdapter() != null && news.getListAdapter().getCount() == 3);
        ListView list = news.getListView();
        ListAdapter adapter = list.getAdapter();
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter build a fresh row for each item.
            View row = adapter.getView(i, null, list);
            titles[i] = ((TextView) row.findViewById(R.id.title)).getText().toString();
        }
        // Newest first, as the server lists them.
        assertEquals("Lions stay on top after round three|Playoff dates announced|Season 2026/2027 is under way",
                String.join("|", titles));

        // Position 1 and id 1 select the second item, "Playoff dates announced".
        list.performItemClick(adapter.getView(1, null, list), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RssDetailActivity.class.getName(), intent.getComponent().getClassName());
        RssItem item = intent.getParcelableExtra("cz.cbflib.rss");
        assertEquals("Playoff dates announced", item.getTitle());

        // Building the detail screen from the intent the list started means it receives exactly
        // the item that was parcelled.
        RssDetailActivity detail = Robolectric.buildActivity(RssDetailActivity.class, intent).setup().get();
        ImageView image = detail.findViewById(R.id.image);
        // The article image loads after the default logo is shown, so the test polls until the
        // drawable comes from another source.
        waitUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.logo_cz_basketball);
        assertNotEquals(R.drawable.logo_cz_basketball, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Playoff dates announced", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        TextView text = detail.findViewById(R.id.description);
        assertEquals("The semifinals of the Premier League Men are set for 10 April 2027.", text.getText().toString().trim());
        // LinkMovementMethod is what makes links inside the description text respond to taps.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);

        shadowOf(detail).clickMenuItem(R.id.shareMenuItem);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Playoff dates announced", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the item's own link, whose path is checked on the next line.
        assertEquals(item.getLink(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(item.getLink().endsWith("/web/article/news-2026-12-10"));
    }
}
