/*
 * Game detail screen. onCreate reads the game, leagueId, gameTitle and showLinkToPhase extras,
 * logs a view event, and passes the game's ID to the base class through setGameId. It then fills a
 * two-tab pager with an info fragment and a box score fragment. The options menu hides the
 * live-stats, ticket, map and phase-link items when their data is missing or the link is not
 * wanted, and onGameUpdated refreshes the map and live-stats items when newer game data arrives.
 * Menu selections open URLs, a map or the phase screen, or hand off to the inherited notification
 * and calendar flow; each handled item is logged as an analytics event.
 */
package cz.evritra.cbflib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.TabPageIndicator;

import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.model.notification.CalendarEntry;
import cz.evritra.cbflib.model.notification.NotificationEntry;

import app.fragment.GameBoxScoreFragment;
import app.fragment.GameInfoFragment;

import app.util.CompatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows game detail.
 */
public class GameDetailActivity extends ActivityWithCalendar {

    private Game game;
    /**
     * Kept from onCreateOptionsMenu so onGameUpdated can change their visibility later; null until
     * the menu is created.
     */
    private MenuItem fibaMenuItem;
    private MenuItem ticketMenuItem;
    private MenuItem mapMenuItem;
    /**
     * When false, the phase link menu item is hidden.
     */
    private boolean showLinkToPhase;
    private int leagueId;
    private FirebaseAnalytics analytics;
    private String gameTitle;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pager_layout);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle extras = getIntent().getExtras();
        // The game extra is required; launch and the notification service both put it under this
        // key. Missing keys fall back to defaults: showLinkToPhase false, leagueId 0 and gameTitle
        // null.
        game = extras.getParcelable("cz.cbflib.game");
        showLinkToPhase = extras.getBoolean("cz.cbflib.showLinkToPhase", false);
        leagueId = extras.getInt("cz.cbflib.leagueId");
        gameTitle = extras.getString("cz.cbflib.gameTitle");

        setTitle(getResources().getString(R.string.game_detail_dialog));

        // log screen
        Bundle params = new Bundle();
        params.putInt(FirebaseAnalytics.Param.ITEM_ID, game.getId());
        // Item name is the home and guest names joined by a hyphen, shortened by
        // CompatUtils.truncate.
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, CompatUtils.truncate(game.getHomeName() + "-" + game.getGuestName()));
        params.putInt("competition", game.getCompetitionId());
        params.putInt("phase", game.getPhase().getId());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "game");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // Must run before the menu is prepared so the inherited calendar icon and requests refer
        // to this game.
        setGameId(game.getId());

        // build tabs
        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
        // The pager and the indicator are each wired only when the layout contains them.
        if (mViewPager != null) {
            // Tab titles are given in the same order as buildFragments returns the fragments.
            TabPagerAdapter tabPagerAdapter =
                    new TabPagerAdapter(getSupportFragmentManager(),
                            buildFragments(game.getId(), gameTitle, leagueId),
                            new String[]{
                                    getResources().getString(R.string.game_info),
                                    getResources().getString(R.string.box_score)
                            }
                    );
            mViewPager.setAdapter(tabPagerAdapter);
        }

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        if (indicator != null) {
            indicator.setViewPager(mViewPager);
        }
    }

    /**
     * Returns the info and box score fragments in tab order; competitionId reaches the box score
     * fragment under the leagueId key.
     */
    private ArrayList<Fragment> buildFragments(int gameId, String gameTitle, int competitionId) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // info fragment
        Fragment fInfo = new GameInfoFragment();
        Bundle args = new Bundle();
        args.putInt("cz.cbflib.gameId", gameId);
        args.putString("cz.cbflib.gameTitle", gameTitle);
        fInfo.setArguments(args);
        fragments.add(fInfo);

        // details fragment
        Fragment fDetails = new GameBoxScoreFragment();
        Bundle detailsArgs = new Bundle();
        detailsArgs.putInt("cz.cbflib.gameId", gameId);
        detailsArgs.putInt("cz.cbflib.leagueId", competitionId);
        fDetails.setArguments(detailsArgs);
        fragments.add(fDetails);

        return fragments;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_game_detail, menu);
        fibaMenuItem = menu.findItem(R.id.fibaMenuItem);
        if (fibaMenuItem != null) {
            // Live-stats link is shown only when the game has a non-empty URL; the ticket item
            // follows the same rule.
            fibaMenuItem.setVisible(!TextUtils.isEmpty(game.getUrl()));
        }
        ticketMenuItem = menu.findItem(R.id.ticketMenuItem);
        if (ticketMenuItem != null) {
            ticketMenuItem.setVisible(!TextUtils.isEmpty(game.getTicketUrl()));
        }
        mapMenuItem = menu.findItem(R.id.mapMenuItem);
        updateMapMenu();

        // Show "phase link" menu item (if not set otherwise).
        MenuItem pItem = menu.findItem(R.id.leagueMenuItem);
        // The item stays as inflated when showLinkToPhase is true; it is only ever hidden here.
        if (pItem != null && !showLinkToPhase) pItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Copies coordinates and the live-stats URL from newer game data into the held game, then
     * re-evaluates the map and live-stats items; other fields of the argument are ignored.
     */
    public final void onGameUpdated(Game game) {
        this.game.setLatitude(game.getLatitude());
        this.game.setLongitude(game.getLongitude());
        updateMapMenu();

        this.game.setUrl(game.getUrl());
        if (fibaMenuItem != null) {
            fibaMenuItem.setVisible(!TextUtils.isEmpty(this.game.getUrl()));
        }
    }

    private void updateMapMenu() {
        if (mapMenuItem != null) {
            // Shown only when both coordinates are non-zero, so a game with either coordinate at 0
            // gets no map item.
            mapMenuItem.setVisible(game.getLongitude() != 0 && game.getLatitude() != 0);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // params collects the chosen item's ID; the shared logging at the end runs only for
        // handled items, because the fallback branch returns first.
        Intent intent;
        Bundle params = new Bundle();
        if (item.getItemId() == R.id.fibaMenuItem) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "liveStats");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getUrl()));
            startActivity(intent);
        } else if (item.getItemId() == R.id.ticketMenuItem) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "ticketUrl");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getTicketUrl()));
            startActivity(intent);
        } else if (item.getItemId() == R.id.mapMenuItem) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "map");
            // The geo URI both centres on and queries the same point, e.g. latitude 50.1 and
            // longitude 14.4 give geo:50.1,14.4?q=50.1,14.4.
            Uri gmmIntentUri = Uri.parse("geo:" + game.getLatitude() + "," +
                    game.getLongitude() + "?q=" + game.getLatitude() + "," + game.getLongitude());
            intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(intent);
        } else if (item.getItemId()== R.id.leagueMenuItem) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "phaseLink");
            intent = new Intent(this, PhaseFragmentActivity.class);
            intent.putExtra("cz.cbflib.game", game);
            intent.putExtra("cz.cbflib.phase", game.getPhase());
            // Opens the phase screen with its selected fragment index set to 1.
            intent.putExtra("cz.cbflib.selectedFragment", 1);
            startActivity(intent);
        } else if (item.getItemId() == R.id.notificationMenuItem){
            // Starts from the saved notifications, or a new entry for userId, and adds a
            // notification Game for this ID; that Game is also the setting the dialog callback
            // will fill.
            NotificationEntry entry = (NotificationEntry) CompatUtils.readSerializable(this, "notifications");
            if (entry == null) {
                entry = new NotificationEntry(userId);
            }
            cz.evritra.cbflib.model.notification.Game game = new cz.evritra.cbflib.model.notification.Game();
            game.setGameId(this.game.getId());
            entry.addGame(game);
            showNotificationSettings(entry, game);
        } else if (item.getItemId() == R.id.calendarMenuItem){
            // The calendar request names only this game; the base class decides whether to add or
            // delete it.
            CalendarEntry entry = new CalendarEntry(userId);
            entry.setGames(Collections.singletonList(game.getId()));
            saveCalendar(entry);
        } else {
            return super.onOptionsItemSelected(item);
        }

        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "game_menu");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        return true;
    }

    /**
     * Handles tabs.
     */
    private final class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are indexed by page position, parallel to the fragments list.
         */
        final String[] titles;
        List<Fragment> fragments;

        /**
         * Fragments are built up front and stored, so getItem returns the stored instance for each
         * position.
         */
        TabPagerAdapter(final FragmentManager fm, final ArrayList<Fragment> fragmentList, final String[] titles) {
            super(fm);
            this.fragments = fragmentList;
            this.titles = titles;
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Convenience launcher - passes data in extras.
     *
     * @param activity         calling activity
     * @param game             Game
     * @param leagueId         league ID
     * @param showLinkToPhase If true, link to phase will be displayed on menu.
     */
    public static void launch(final FragmentActivity activity, final Game game,
                              final int leagueId,
                              final boolean showLinkToPhase) {
        // Builds the extras onCreate reads; gameTitle is formatted as "Home - Guest".
        Intent intent = new Intent(activity, GameDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putParcelable("cz.cbflib.game", game);
        bundle.putBoolean("cz.cbflib.showLinkToPhase", showLinkToPhase);
        bundle.putInt("cz.cbflib.leagueId", leagueId);
        bundle.putString("cz.cbflib.gameTitle", game.getHomeName() + " - " + game.getGuestName());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
