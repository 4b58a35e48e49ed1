/*
 * Opens the team detail screen with the extras a standings row sends and checks its games, stats
 * and roster tabs, the ticket menu item, cache separation between teams and the error shown when
 * loading fails. The intent goes to the activity directly, without a parcel round trip; its extras
 * are only ints and a string. Lists fill asynchronously, so each step waits with shows() until the
 * expected row count is reached and a first row is laid out.
 */
package cz.evritra.cbflib.activity;

import static cz.evritra.cbflib.activity.Screens.fragment;
import static cz.evritra.cbflib.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.fragment.RosterFragment;
import app.fragment.TeamGamesFragment;
import app.fragment.TeamStatsFragment;
import cz.meldaro.model.Game;
import cz.meldaro.model.Player;
import cz.meldaro.stats.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StandInRule;

/** The team detail screen as a tap on a standings row opens it, against the stand-in standIn.server(). */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /** With the extras StandingsFragment puts on its intent. */
    private static TeamFragmentActivity open(int teamId, int phaseId, int leagueId, String teamName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamFragmentActivity.class);
        intent.putExtra("cz.cbflib.teamId", teamId);
        intent.putExtra("cz.cbflib.phaseId", phaseId);
        intent.putExtra("cz.cbflib.leagueId", leagueId);
        intent.putExtra("cz.cbflib.teamName", teamName);
        // The intent is passed as built, with no parcel round trip.
        return Robolectric.buildActivity(TeamFragmentActivity.class, intent).setup().get();
    }

    /** The list holds that many rows and has laid out the first. */
    private static boolean shows(ListView list, int rows) {
        // Checking the child count matters because getChildAt(0) is read next, and the adapter
        // count can be right before any row is laid out.
        return list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() > 0;
    }

    private static MenuItem ticketItem(TeamFragmentActivity activity) {
        // The ticket item is read from the toolbar menu, whose visibility the screen sets once the
        // team has loaded.
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.ticketMenuItem);
    }

    private static Intent tap(TeamFragmentActivity activity, ListView list, int position) {
        // The laid-out child is passed as the clicked view; using position as the child index
        // holds only while row 0 is the first visible row.
        list.performItemClick(list.getChildAt(position), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gamesStatsAndRosterShowTheTeamAndLeadOn() throws Exception {
        TeamFragmentActivity activity = open(1, 101, 11, "Lions Praha");
        // The title comes from the teamName extra.
        assertEquals("Lions Praha", activity.getTitle().toString());

        // Schedule: the team's four games of the phase; a row opens the game detail.
        ListView games = fragment(activity, TeamGamesFragment.class).getListView();
        waitUntil(() -> shows(games, 4));
        assertEquals("BK Lions Praha 75:77 Hawks Brno", text(games.getChildAt(0), R.id.textHome) + " "
                + text(games.getChildAt(0), R.id.textScore) + " " + text(games.getChildAt(0), R.id.textGuest));
        Intent game = tap(activity, games, 0);
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1001, ((Game) game.getParcelableExtra("cz.cbflib.game")).getId());

        // Team stats: one row per game played; a row opens the game detail.
        ListView stats = fragment(activity, TeamStatsFragment.class).getListView();
        // Three stats rows against four scheduled games: the unplayed game has no row.
        waitUntil(() -> shows(stats, 3));
        assertEquals("BK Lions Praha - Hawks Brno", text(stats.getChildAt(0), R.id.textTeams));
        assertEquals(1001, ((Game) tap(activity, stats, 0).getParcelableExtra("cz.cbflib.game")).getId());

        // Roster: the four players; a row opens the player detail.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        ListView roster = fragment(activity, RosterFragment.class).getListView();
        waitUntil(() -> shows(roster, 4));
        assertEquals("Tomas Dvorak", text(roster.getChildAt(0), R.id.textPlayerName));
        Intent player = tap(activity, roster, 0);
        assertEquals(PlayerFragmentActivity.class.getName(), player.getComponent().getClassName());
        // The roster's first player has id 101, and league 11 is passed on with him.
        assertEquals(101, ((Player) player.getParcelableExtra("cz.cbflib.player")).getId());
        assertEquals(11, player.getIntExtra("cz.cbflib.leagueId", 0));

        // The team has a ticket page: the ticket item shows and opens it.
        assertTrue(ticketItem(activity).isVisible());
        shadowOf(activity).clickMenuItem(R.id.ticketMenuItem);
        // Here the full URL is compared, base URL included.
        assertEquals(standIn.server().baseUrl() + "/web/team/1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static int rows(ListView list) {
        // A missing adapter counts as zero rows, so the check works before or without any load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void anotherTeamWithTheSameIdSumsShowsNoneOfTheFirstTeamsCache() throws Exception {
        // 1 + 101 = 2 + 100 and 1 + 11 = 2 + 10, so the second team's sums of team id with phase
        // id and with league id match the first team's.
        TeamFragmentActivity first = open(1, 101, 11, "Lions Praha");
        ListView games = fragment(first, TeamGamesFragment.class).getListView();
        ListView stats = fragment(first, TeamStatsFragment.class).getListView();
        // All three tabs load fully first, so the first team's data has been fetched before the
        // second screen opens.
        waitUntil(() -> shows(games, 4) && shows(stats, 3));
        ((ViewPager) first.findViewById(R.id.pager)).setCurrentItem(2);
        ListView roster = fragment(first, RosterFragment.class).getListView();
        waitUntil(() -> shows(roster, 4));

        // Team 2 in phase 100 and league 10, with the server gone: the screen shows its cache alone.
        standIn.server().stop();
        TeamFragmentActivity second = open(2, 100, 10, "Hawks Brno");
        // The two schedule tabs are checked right after opening, with the server stopped.
        assertEquals(0, rows(fragment(second, TeamGamesFragment.class).getListView()));
        assertEquals(0, rows(fragment(second, TeamStatsFragment.class).getListView()));
        ((ViewPager) second.findViewById(R.id.pager)).setCurrentItem(2);
        RosterFragment secondRoster = fragment(second, RosterFragment.class);
        // The progress bar goes away once the failed roster load has ended, so the empty list is
        // checked only after that.
        waitUntil(() -> secondRoster.getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(0, rows(secondRoster.getListView()));
    }

    @Test
    public void failedTeamLoadShowsTheErrorAndNoTickets() throws Exception {
        TeamFragmentActivity activity = open(99, 101, 11, "Nobody");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast text starts with a fixed prefix followed by the failure; the full text is the
        // assertion message.
        assertTrue(toast, toast.startsWith("Loading failed: "));
        // With the team load failed, the ticket item stays hidden.
        assertFalse(ticketItem(activity).isVisible());
    }
}
