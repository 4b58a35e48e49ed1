package cz.evritra.cbflib.activity;

import static cz.evritra.cbflib.activity.Screens.delivered;
import static cz.evritra.cbflib.activity.Screens.fragment;
import static cz.evritra.cbflib.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import adapters.RoundsAdapter;
import app.cache.JsonCache;
import app.database.FavoritesDbHelper;
import app.fragment.PhaseFragment;
import app.fragment.StandingsFragment;
import app.tournament.Round;
import app.util.CompatUtils;
import cz.evritra.cbflib.model.notification.NotificationEntry;
import cz.meldaro.model.Game;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;
import cz.meldaro.stats.R;
import session.UserSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StandInRule;

/** The phase detail screen as the leagues tab opens it, against the stand-in standIn.server(). */
@RunWith(RobolectricTestRunner.class)
public class PhaseDetailTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /** As PhaseListFragment starts it: the phase parcel, built as the leagues tab builds it. */
    private static PhaseFragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhaseFragmentActivity.class);
        League league = new League(11, "Premier League Men", "Men", "2026/2027");
        // The Phase carries its League, which is how league id 11 reaches the intents this screen
        // starts.
        intent.putExtra("cz.cbflib.phase", new Phase(101, "Regular season", 1, league));
        return Robolectric.buildActivity(PhaseFragmentActivity.class, delivered(intent)).setup().get();
    }

    private static void tapChild(ExpandableListView list, int group, int child) {
        // The group and child are packed, then converted to a flat position. Subtracting the first
        // visible position gives the index among laid-out rows, because getChildAt counts only
        // those.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
    }

    private String viewed(PhaseFragmentActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Advert links may use https while the base URL uses http, so the scheme is made to match
        // before the base URL is stripped.
        return intent.getDataString().replace("https://", "http://").replace(standIn.server().baseUrl(), "");
    }

    @Test
    public void scheduleAndStandingsShowThePhaseAndLeadOn() throws Exception {
        PhaseFragmentActivity activity = open();
        ExpandableListView rounds = fragment(activity, PhaseFragment.class).getView().findViewById(android.R.id.list);
        // The partner image downloads after the rounds are shown, so the wait covers the adapter,
        // the image view and its drawable.
        waitUntil(() -> rounds.getExpandableListAdapter() != null
                && ((RoundsAdapter) rounds.getExpandableListAdapter()).getPartnerImage() != null
                && ((RoundsAdapter) rounds.getExpandableListAdapter()).getPartnerImage().getDrawable() != null);
        RoundsAdapter adapter = (RoundsAdapter) rounds.getExpandableListAdapter();

        // Four rounds; the latest played one (round 3) is open, with the advert row first.
        assertEquals(4, adapter.getGroupCount());
        // getLatestGroup is zero-based, so 2 is round 3.
        assertEquals(2, adapter.getLatestGroup());
        assertTrue(rounds.isGroupExpanded(2));
        assertEquals(View.VISIBLE, adapter.getPartnerImage().getVisibility());
        // Child 1 is read because child 0 of the open round is the advert row.
        int flat = rounds.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1));
        View row = rounds.getChildAt(flat - rounds.getFirstVisiblePosition());
        assertEquals("BK Lions Praha 80:73 Steel Ostrava", text(row, R.id.textHome) + " " + text(row, R.id.textScore)
                + " " + text(row, R.id.textGuest));

        // The advert row opens the partner's page, a game row the game detail.
        tapChild(rounds, 2, 0);
        assertTrue(viewed(activity).startsWith("/web/advert/"));
        tapChild(rounds, 2, 1);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        // Game 1005 is the game row at child 1, and league id 11 comes from the phase's league.
        assertEquals(1005, ((Game) game.getParcelableExtra("cz.cbflib.game")).getId());
        assertEquals(11, game.getIntExtra("cz.cbflib.leagueId", 0));

        // Standings: the table, and the rotating partner banner that opens the partner's page.
        StandingsFragment standings = fragment(activity, StandingsFragment.class);
        ListView table = standings.getListView();
        View banner = standings.getView().findViewById(R.id.partner_image);
        // The wait needs both the four table rows and a visible banner, since they load
        // separately.
        waitUntil(() -> table.getChildCount() == 4 && banner.getVisibility() == View.VISIBLE);
        assertEquals("Lions Praha", text(table.getChildAt(0), R.id.textTeam));
        banner.performClick();
        assertTrue(viewed(activity).startsWith("/web/advert/"));

        // A team row opens the team detail.
        table.performItemClick(table.getChildAt(0), 0, 0);
        Intent team = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamFragmentActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(1, team.getIntExtra("cz.cbflib.teamId", 0));
        assertEquals(101, team.getIntExtra("cz.cbflib.phaseId", 0));
        assertEquals(11, team.getIntExtra("cz.cbflib.leagueId", 0));
        assertEquals("Lions Praha", team.getStringExtra("cz.cbflib.teamName"));
    }

    @Test
    public void aCachedScheduleGivesWayToTheServersRounds() {
        // One round without games is cached from an earlier visit; the stand-in has four.
        new JsonCache(RuntimeEnvironment.getApplication()).save(101, new ArrayList<>(List.of(new Round(new ArrayList<>()))), Round.class);
        PhaseFragmentActivity activity = open();
        ExpandableListView rounds = fragment(activity, PhaseFragment.class).getView().findViewById(android.R.id.list);
        System.out.println("DBG first " + (rounds.getExpandableListAdapter()==null? "none" : rounds.getExpandableListAdapter().getGroupCount()) + " " + rounds.getCount());
        // The wait ends once the server's four rounds have replaced the one cached round.
        waitUntil(() -> rounds.getExpandableListAdapter().getGroupCount() == 4);
        System.out.println("DBG then " + rounds.getAdapter().getCount() + " " + rounds.getCount());
        // The list was told: the four rounds, and round 1, still open from the cache, with its two games.
        assertTrue(rounds.isGroupExpanded(0));
        // Four group rows plus the two children of the expanded round 1 make six flat rows, so the
        // adapter change reached the list.
        assertEquals(6, rounds.getCount());
    }

    @Test
    public void aPhaseWithoutLeagueComesBackFromItsParcelAndHashesAsItEquals() {
        Parcel parcel = Parcel.obtain();
        new Phase(101).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so the parcel is rewound before createFromParcel
        // reads it.
        parcel.setDataPosition(0);
        Phase phase = Phase.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(101, phase.getId());
        assertNull(phase.getLeague());
        // The parceled phase has only its id, yet it must equal and hash like a phase that also
        // has a name and number.
        assertTrue(new HashSet<>(List.of(phase)).contains(new Phase(101, "Regular season", 1, null)));
    }

    @Test
    public void menuTogglesFavouriteAndSendsNotificationAndCalendarSettings() throws Exception {
        // The session token is stored before the screen opens, so the notification and calendar
        // steps below run with a user session in place.
        new UserSession(RuntimeEnvironment.getApplication()).setToken("user-1");
        PhaseFragmentActivity activity = open();

        // Favourite: one row while on, none after, each with its toast.
        SQLiteDatabase favourites = new FavoritesDbHelper(activity).getReadableDatabase();
        // The count reads favorite_items directly, so each toggle is checked in the database and
        // not only in the toast.
        String count = "SELECT COUNT(*) FROM favorite_items WHERE item_id = 101 AND type = 'PHASE'";
        shadowOf(activity).clickMenuItem(R.id.favMenuItem);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseUtils.longForQuery(favourites, count, null));
        shadowOf(activity).clickMenuItem(R.id.favMenuItem);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtils.longForQuery(favourites, count, null));
        // The readable database is closed here, once the favourite checks are done.
        favourites.close();

        // Notifications: the dialog's choice goes to the server and into the screen's settings.
        shadowOf(activity).clickMenuItem(R.id.notificationMenuItem);
        // The dialog is shown through the fragment manager, so the test waits until its tagged
        // fragment exists.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("notificationSettingDialog") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("notificationSettingDialog")).getDialog();
        ((CheckBox) dialog.findViewById(R.id.newResultCheckBox)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // notifications stays null until the server has answered the dialog's choice.
        waitUntil(() -> activity.notifications != null);
        assertEquals("1", activity.notifications.findSetting(101).getNewResult());
        // Settings are strings: the checked box gives "1", and the unchecked new-stats box gives
        // "0".
        assertEquals("0", activity.notifications.findSetting(101).getNewStats());
        // The same choice is also stored under the "notifications" key, read back through
        // CompatUtils.
        NotificationEntry saved = (NotificationEntry) CompatUtils.readSerializable(activity, "notifications");
        assertEquals("1", saved.findSetting(101).getNewResult());

        // Calendar: the first add fetches the calendar URL and shows it; a second tap removes the phase.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).clickMenuItem(R.id.calendarMenuItem);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts
                && activity.getSupportFragmentManager().findFragmentByTag("calendarUrlDialog") != null);
        assertTrue(((NotificationEntry) CompatUtils.readSerializable(activity, "calendar")).hasSettingWithId(101));
        String url = new UserSession(activity).getCalendarUrl();
        // The URL is passed as the assertion message, so a failure shows the value received.
        assertTrue(url, url.startsWith(standIn.server().baseUrl() + "/calendar/"));
        shadowOf(activity).clickMenuItem(R.id.calendarMenuItem);
        // The second tap adds one more toast; after it, the stored calendar entry no longer holds
        // phase 101.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
        assertFalse(((NotificationEntry) CompatUtils.readSerializable(activity, "calendar")).hasSettingWithId(101));
    }
}
