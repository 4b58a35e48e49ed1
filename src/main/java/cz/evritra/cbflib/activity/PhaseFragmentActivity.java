/*
 * Shows one competition phase in two swipeable tabs, schedule and standings, built from a Phase
 * parcelable passed in the launching intent, and offers favorite, notification and calendar
 * actions from the options menu. onCreate reads the phase, logs a view event and queries the
 * favorites database to set the favorite flag. That flag and the open database are shared with
 * onOptionsItemSelected, which adds or deletes the favorite row, and with onPrepareOptionsMenu,
 * which picks the star icon to match. The database opened in onCreate stays open until onDestroy
 * closes it. openLink and showPartner open a URL in a viewing app when one is available.
 */
package cz.evritra.cbflib.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.TabPageIndicator;

import app.database.FavoritesDbHelper;
import app.fragment.PhaseFragment;
import app.fragment.StandingsFragment;
import app.tournament.MediaLink;
import app.util.CompatUtils;

import cz.meldaro.model.CBFLibApplication;
import cz.meldaro.model.Phase;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.model.notification.CalendarEntry;
import cz.evritra.cbflib.model.notification.NotificationEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhaseFragmentActivity extends ActivityWithCalendar {

    /**
     * The phase being shown, read from the intent in onCreate; every menu action reads its id or
     * league, so it must be set before the menu is used.
     */
    private Phase           phase;
    /**
     * True when favorite_items holds a PHASE row for this phase id; kept in step with the database
     * after each add or remove and read by onPrepareOptionsMenu to choose the star icon.
     */
    private boolean         favorite;
    /**
     * Writable favorites database opened in onCreate and closed in onDestroy; the favorite query
     * and the menu edits use it in between.
     */
    private SQLiteDatabase  database;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set from outside through setLinkSource; openLink returns without action while it is null.
     */
    private MediaLink       linkSource;
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_layout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // prevz stav
        final Bundle  extras = this.getIntent().getExtras();
        // The intent must carry this parcelable, since its id, display name and league are read
        // directly below.
        this.phase = extras.getParcelable("cz.cbflib.phase");
        // Index of the tab to show first, 0 (schedule) when the extra is absent; for example 1
        // opens standings.
        final int selected_fragment = extras.getInt("cz.cbflib.selectedFragment", 0);
        String title = phase.getDisplayName();
        // A phase without a display name falls back to the generic phase title string, which is
        // also the name logged below.
        if (null == title) {
            title = this.getResources().getString(R.string.phase_title);
        }
        this.setTitle(title);
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID,              phase.getId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,         CompatUtils.truncate(title));
        // The category entry is added to the view event only when the phase has a league.
        if (phase.getLeague() != null) {
            bundle.putString("category", phase.getLeague().getCategoryName());
        }
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,     "phase");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        this.setGameId(phase.getId());
        this.database = new FavoritesDbHelper(this).getWritableDatabase();
        // Selects favorite rows of type PHASE whose item_id equals this phase id; the count below
        // turns any match into the favorite flag.
        final Cursor cursor = this.database.query("favorite_items",
                new String[] { "item_id" },
                "item_id = ? AND type = 'PHASE'", new String[] { String.valueOf(this.phase.getId()) },
                null, null, "_id ASC");
        this.favorite = cursor.getCount() > 0;
        cursor.close();
        // Tabs are built only when the layout contains the pager.
        final ViewPager mViewPager = (ViewPager) this.findViewById(R.id.pager);
        if (null != mViewPager) {
            final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
            int phase_id                   = phase.getId();
            int league_id                  = phase.getLeague().getId();
            // Both fragments receive the same phase and league ids through their argument bundles.
            final Fragment phaseFragment = new PhaseFragment();
            final Bundle phaseArgs = new Bundle();
            phaseArgs.putInt("cz.cbflib.phaseId", phase_id);
            phaseArgs.putInt("cz.cbflib.leagueId", league_id);
            phaseFragment.setArguments(phaseArgs);
            fragments.add(phaseFragment);
                             league_id     = phase.getLeague().getId();
            phase_id = phase.getId();
            final Fragment standingsFragment = new StandingsFragment();
            final Bundle standingsArgs = new Bundle();
            standingsArgs.putInt("cz.cbflib.leagueId", league_id);
            standingsArgs.putInt("cz.cbflib.phaseId", phase_id);
            standingsFragment.setArguments(standingsArgs);
            fragments.add(standingsFragment);
            // Titles follow the same order as the fragments, because the adapter maps position i
            // to both fragments.get(i) and titles[i]; here 0 is schedule and 1 is standings.
            final String[] titles = new String[]{
                    this.getResources().getString(R.string.schedule),
                    this.getResources().getString(R.string.standings)
            };
            mViewPager.setAdapter(new TabsAdapter(this.getSupportFragmentManager(), fragments, titles));
            final TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
            if (null != indicator) {
                indicator.setViewPager(mViewPager);
            }
            // Called after the adapter is set, so the pager has pages to select.
            mViewPager.setCurrentItem(selected_fragment);
        }
    }
    /*
     * Operace s položkami v menu.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        String content_type = "";
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, phase.getId());
        switch (menuItem.getItemId()) {
            case R.id.favMenuItem: {
                // Removing: the flag is cleared first and set back to true if the delete removed
                // no row, so it keeps matching the database.
                if (this.favorite) {
                    this.favorite = false;
                    int rows = this.database.delete("favorite_items",
                            "item_id = ? AND type = 'PHASE'",
                            new String[] { String.valueOf(this.phase.getId()) });
                    if (rows > 0) {
                        Toast.makeText(this, R.string.removed_from_fav, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        this.favorite = true;
                    }
                    content_type = "remove_favorite";
                }
                else {
                    // Adding: the row stores the category, phase and league names and ids next to
                    // the type; the flag is reset if the insert returns -1.
                    this.favorite = true;
                    final ContentValues values = new ContentValues();
                    values.put("type",          "PHASE");
                    values.put("category_name", phase.getLeague().getCategoryName());
                    values.put("item_id",       phase.getId());
                    values.put("item_name",     phase.getName());
                    values.put("second_id",     phase.getLeague().getId());
                    values.put("second_name", phase.getLeague().getName());
                    values.put("season_name", phase.getLeague().getSeasonName());

                    long new_id = this.database.insertOrThrow("favorite_items", null, values);
                    if (new_id != -1) {
                        Toast.makeText(this, R.string.added_to_fav, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        this.favorite = false;
                    }
                    content_type = "add_favorite";
                }
                // The content type is set only in this branch, so notification and calendar events
                // carry just the item id.
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,      content_type);
                // Invalidating the menu makes onPrepareOptionsMenu run again and swap the star
                // icon to the new flag.
                this.supportInvalidateOptionsMenu();
                break;
            }
            case R.id.notificationMenuItem: {
                // Starts from the notification settings stored under "notifications", or a new
                // entry for the inherited userId when nothing is stored, adds this phase to it and
                // hands both to showNotificationSettings.
                NotificationEntry entry = (NotificationEntry) CompatUtils.readSerializable(this, "notifications");
                if (null == entry) {
                    entry = new NotificationEntry(this.userId);
                }
                final cz.evritra.cbflib.model.notification.Phase p = new cz.evritra.cbflib.model.notification.Phase();
                p.setPhaseId(phase.getId());
                entry.addPhase(p);
                showNotificationSettings(entry, p);
                break;
            }
            case R.id.calendarMenuItem: {
                // A new calendar entry holding only this phase id is passed to saveCalendar.
                final CalendarEntry entry = new CalendarEntry(this.userId);
                entry.setPhases(Collections.singletonList(phase.getId()));
                saveCalendar(entry);
                break;
            }
            default: {

                return super.onOptionsItemSelected(menuItem);
            }
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        return true;
    }
    /**
     * Stores the link that openLink later opens; passing null makes openLink return without
     * action.
     */
    public final void setLinkSource(final MediaLink linkSource) {
        this.linkSource = linkSource;
    }
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_phase_detail, menu);
        return true;
    }

    /**
     * Serves fragments built in onCreate by position; the page count follows the fragment list, so
     * titles needs at least as many entries.
     */
    private final class TabsAdapter extends FragmentPagerAdapter {

        final List<Fragment> fragments;
        final String[]       titles;
        TabsAdapter(final FragmentManager fragmentManager, final ArrayList<Fragment> fragments, final String[] titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles    = titles;
        }
        @Override
        public final int getCount() {
            return this.fragments.size();
        }
        @Override
        public final Fragment getItem(int i) {
            return this.fragments.get(i);
        }
        @Override
        public final CharSequence getPageTitle(int i) {
            return this.titles[i];
        }
    }
    @Override
    protected final void onDestroy() {
        // Closes the database opened in onCreate; favorite edits must not run after this.
        this.database.close();
        super.onDestroy();
    }
    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        // Shows the filled star for a favorite and the empty star otherwise; runs again after each
        // supportInvalidateOptionsMenu.
        if (this.favorite) {
            menu.findItem(R.id.favMenuItem).setIcon(android.R.drawable.btn_star_big_on);
        }
        else {
            menu.findItem(R.id.favMenuItem).setIcon(android.R.drawable.btn_star_big_off);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Treats the name of linkSource as a URL and opens it with ACTION_VIEW; a missing link source,
     * caught as NullPointerException, or a null name ends without action.
     */
    public final void openLink() {
        String url;
        try {
            url = linkSource.getName();
            if (null == url) {
                return;
            }
        }
        catch (final NullPointerException e) {
            // no link available
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.startActivity(intent);
    }
    /**
     * The View parameter matches the signature of a layout onClick handler; opens the URL of the
     * application's current secondary item, and a missing item or null URL ends without action.
     */
    public void showPartner(final View view) {
        String url;
        try {
            url = ((CBFLibApplication) getApplication()).getCurrentSecondaryItem().getUrl();
            if (null == url) {
                return;
            }
        }
        catch (final NullPointerException e) {
            // no partner link available
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.startActivity(intent);
    }
}
