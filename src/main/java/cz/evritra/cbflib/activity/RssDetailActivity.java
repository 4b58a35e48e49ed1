/*
 * Shows one news article in an ArticleDetailFragment and lets the user share it. onCreate hands
 * the fragment either a full RssItem parcelable from the intent or, when that is absent, only a
 * guid string, and logs a view event only in the first case. The share item later reads the
 * article back from the fragment for its title and link.
 */
package cz.evritra.cbflib.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.util.ShareUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fragment.ArticleDetailFragment;
import app.util.CompatUtils;

import cz.meldaro.model.RssItem;
import cz.meldaro.stats.R;

/**
 * RSS detail v samostatném fragmentu.
 */
public class RssDetailActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Fragment rss_detail_fragment;
        final Bundle extras = this.getIntent().getExtras();
        final RssItem rss = extras.getParcelable("cz.cbflib.rss");
        // With a parcelable the fragment gets the whole item; otherwise it gets only the guid
        // extra and no view event is logged.
        if (rss != null) {
            rss_detail_fragment = new ArticleDetailFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable("cz.cbflib.rss", rss);
            rss_detail_fragment.setArguments(arguments);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID,           CompatUtils.truncate(rss.getGuid()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,         CompatUtils.truncate(rss.getTitle()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,     "news");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }
        else {
            final String guid = extras.getString("cz.cbflib.rssGuid");
            rss_detail_fragment = new ArticleDetailFragment();
            final Bundle arguments = new Bundle();
            arguments.putString("cz.cbflib.rssGuid", guid);
            rss_detail_fragment.setArguments(arguments);
        }
        // The content view is set before the transaction commits, so fragment_holder exists when
        // the fragment is placed.
        setContentView(R.layout.activity_rss_detail);
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.disallowAddToBackStack();
        fragmentTransaction.replace(R.id.fragment_holder, rss_detail_fragment);
        fragmentTransaction.commit();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_rss_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.shareMenuItem) {
            // Takes the first fragment the manager holds, which relies on the article fragment
            // being the only one added in onCreate.
            final ArticleDetailFragment articleFragment = (ArticleDetailFragment) this.getSupportFragmentManager().getFragments().get(0);
            ShareUtils.share(this, articleFragment.getArticle().getTitle(), articleFragment.getArticle().getLink());
        }
        // Returns true for every item, including items other than share, so none of them reach the
        // superclass.
        return true;
    }
}
