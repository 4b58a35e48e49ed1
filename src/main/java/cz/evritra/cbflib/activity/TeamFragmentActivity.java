/*
 * Shows one team in three tabs, schedule, team statistics and roster, built from ids and a name
 * passed in the intent, and loads the team's info in the background to decide whether a ticket
 * menu item appears. onCreate sets up the tabs and starts loader 21; onCreateLoader turns that id
 * into a TeamLoader, and onLoadFinished stores the TeamInfo or shows an error. updateTicketMenu is
 * called from both onLoadFinished and onCreateOptionsMenu, so the ticket item ends up correct
 * whichever of the two runs first. The remaining menu items add the team to notification settings,
 * save it to a calendar or open the ticket URL in a viewing app.
 */
package cz.evritra.cbflib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.TabPageIndicator;

import app.fragment.RosterFragment;
import app.fragment.TeamGamesFragment;
import app.fragment.TeamStatsFragment;
import app.network.LoadResult;
import app.network.TeamLoader;
import app.tournament.TeamInfo;
import app.util.CompatUtils;

import cz.meldaro.stats.R;
import cz.evritra.cbflib.model.notification.CalendarEntry;
import cz.evritra.cbflib.model.notification.NotificationEntry;
import cz.evritra.cbflib.model.notification.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamFragmentActivity extends ActivityWithCalendar implements androidx.loader.app.LoaderManager.LoaderCallbacks<Object> {

    /**
     * The three ids are read from the intent in onCreate; a missing extra reads as 0.
     */
    private int         phase_id;
    private int         league_id;
    private int         team_id;
    /**
     * Null until a load finishes without error; a failed load leaves any earlier value, and while
     * it is null the ticket item stays hidden.
     */
    private TeamInfo    team_info;
    /**
     * Set in onCreateOptionsMenu and null before the menu exists, which is why updateTicketMenu
     * checks it.
     */
    private MenuItem    ticket_menu_item;

    @Override
    public final void onLoadFinished(final Loader<Object> loader, final Object result) {
        final LoadResult loadResult = (LoadResult) result;
        if (loadResult.hasError()) {
            Toast.makeText(TeamFragmentActivity.this, String.format(getResources().getString(R.string.error_load), loadResult.getError().getMessage()), Toast.LENGTH_LONG).show();
        }
        else {
            team_info = (TeamInfo) loadResult.getData();
        }
        this.updateTicketMenu();
    }
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pager_layout);
        // No instance is kept in a field; the analytics instance is fetched again when the event
        // is logged below.
        FirebaseAnalytics.getInstance(this);
        final Bundle extras = this.getIntent().getExtras();
        this.phase_id       = extras.getInt("cz.cbflib.phaseId");
        this.team_id        = extras.getInt("cz.cbflib.teamId");
        this.league_id      = extras.getInt("cz.cbflib.leagueId");
        final String team_name   = extras.getString("cz.cbflib.teamName");
        this.setTitle(team_name);
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID,              team_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,         CompatUtils.truncate(team_name));
        bundle.putInt("phase",                                      phase_id);
        bundle.putInt("competition",                                league_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,     "team");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        this.setGameId(team_id);
        final ViewPager mViewPager = (ViewPager) this.findViewById(R.id.pager);
        // Fragments and titles share one order, schedule, stats, roster, matching adapter
        // positions 0, 1 and 2.
        final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        final Fragment gamesFragment = new TeamGamesFragment();
        final Bundle gamesArgs = new Bundle();
        gamesArgs.putInt("cz.cbflib.phaseId", phase_id);
        gamesArgs.putInt("cz.cbflib.teamId", team_id);
        // Only the games fragment receives the autoload flag.
        gamesArgs.putBoolean("cz.cbflib.autoload", true);
        gamesFragment.setArguments(gamesArgs);
        fragments.add(gamesFragment);
        final Fragment statsFragment = new TeamStatsFragment();
        final Bundle statsArgs = new Bundle();
        statsArgs.putInt("cz.cbflib.teamId", team_id);
        statsArgs.putInt("cz.cbflib.leagueId", league_id);
        statsFragment.setArguments(statsArgs);
        fragments.add(statsFragment);
        final Fragment rosterFragment = new RosterFragment();
        final Bundle rosterArgs = new Bundle();
        rosterArgs.putInt("cz.cbflib.teamId", team_id);
        rosterArgs.putInt("cz.cbflib.leagueId", league_id);
        rosterFragment.setArguments(rosterArgs);
        fragments.add(rosterFragment);
        final String[] titles = new String[] {
            this.getResources().getString(R.string.schedule),
            this.getResources().getString(R.string.team_stats),
            this.getResources().getString(R.string.players)
        };
        mViewPager.setAdapter(new TabsAdapter(this.getSupportFragmentManager(), fragments, titles));
        final TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
        // The id 21 must match the case in onCreateLoader, which returns null for any other id.
        this.getSupportLoaderManager().initLoader(21, null, this);
    }
    // The ticket item is shown only when the loaded team carries a ticket link.
    private void updateTicketMenu() {
        if (null != this.ticket_menu_item) {
            // TextUtils.isEmpty treats null and "" alike, so a loaded team with an empty ticket
            // URL hides the item just as missing team info does.
            this.ticket_menu_item.setVisible(this.team_info != null && !TextUtils.isEmpty(this.team_info.getTicketUrl()));
        }
    }
    @Override
    public final void onLoaderReset(final Loader<Object> loader) {

    }

    @Override
    public final Loader<Object> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case 21: {
                return new TeamLoader(this, this.team_id, this.league_id);
            }
            default: {
                return null;
            }
        }
    }
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_team_detail, menu);
        // Kept so that onLoadFinished can change the item's visibility after the menu already
        // exists.
        this.ticket_menu_item = menu.findItem(R.id.ticketMenuItem);
        this.updateTicketMenu();
        return true;
    }
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.notificationMenuItem) {
            // Starts from the notification settings stored under "notifications", or a new entry
            // for the inherited userId, adds this team and hands both to showNotificationSettings.
            NotificationEntry entry = (NotificationEntry) CompatUtils.readSerializable(this, "notifications");
            if (null == entry) {
                entry = new NotificationEntry(this.userId);
            }
            final Team team = new Team();
            team.setTeamId(this.team_id);
            entry.addTeam(team);
            this.showNotificationSettings(entry, team);
        }
        else if (menuItem.getItemId() == R.id.calendarMenuItem) {
            // A new calendar entry holding only this team id is passed to saveCalendar.
            final CalendarEntry entry = new CalendarEntry(this.userId);
            entry.setTeams(Collections.singletonList(this.team_id));
            this.saveCalendar(entry);
        }
        else if (menuItem.getItemId() == R.id.ticketMenuItem) {
            // The ticket item is visible only when team_info holds a non-empty ticket URL, so this
            // branch reads the URL from the loaded info.
            final Uri uri = Uri.parse(this.team_info.getTicketUrl());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
        }
        else {
            return super.onOptionsItemSelected(menuItem);
        }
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
            this.titles= titles;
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
}
