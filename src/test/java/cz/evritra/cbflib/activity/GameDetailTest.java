package cz.evritra.cbflib.activity;

import static cz.evritra.cbflib.activity.Screens.delivered;
import static cz.evritra.cbflib.activity.Screens.fragment;
import static cz.evritra.cbflib.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import app.connector.ScheduleConnector;
import app.fragment.GameBoxScoreFragment;
import app.fragment.GameInfoFragment;
import app.tournament.Round;
import cz.meldaro.model.Game;
import cz.meldaro.model.Phase;
import cz.meldaro.model.Player;
import cz.meldaro.stats.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StandInRule;

/** The game detail screen as the phase schedule opens it, against the stand-in standIn.server(). */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /** A schedule game of phase 101 as the app reads it, opened through GameDetailActivity.launch. */
    private static GameDetailActivity open(int gameId, boolean showLinkToPhase) {
        ScheduleConnector connector = new ScheduleConnector(RuntimeEnvironment.getApplication());
        connector.openUrl("101");
        Game game = null;
        // If ids repeat, the last matching game wins; game stays null when no round holds the id.
        for (Round round : (List<Round>) connector.readGames()) {
            for (Game g : round.getGames()) {
                if (g.getId() == gameId) game = g;
            }
        }
        // A started FragmentActivity serves only as the caller whose outgoing intent is captured.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // 11 is passed as the league id, and it reappears as the cz.cbflib.leagueId extra on the
        // intents this screen starts.
        GameDetailActivity.launch(caller, game, 11, showLinkToPhase);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // delivered() sends the intent through a Parcel, so the Game extra arrives as it would on
        // a device.
        return Robolectric.buildActivity(GameDetailActivity.class, delivered(intent)).setup().get();
    }

    private String viewed(FragmentActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Stripping the base URL lets assertions compare paths; geo URIs do not contain it and
        // pass through unchanged.
        return intent.getDataString().replace(standIn.server().baseUrl(), "");
    }

    private static Menu menu(FragmentActivity activity) {
        // The menu is read from the toolbar with id action_bar, whose items carry the visibility
        // the screen sets.
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    @Test
    public void infoAndBoxScoreShowAFinishedGameAndLeadOn() throws Exception {
        GameDetailActivity activity = open(1001, false);
        View info = fragment(activity, GameInfoFragment.class).getView();
        // The referee line is empty until the game details arrive, so a non-empty line marks the
        // info tab as filled.
        waitUntil(() -> text(info, R.id.tv_referees).length() > 0);
        assertEquals("BK Lions Praha - Hawks Brno", text(info, R.id.tv_team_name));
        assertEquals("75 : 77", text(info, R.id.tv_score));
        assertEquals("20:18, 15:22, 19:17, 21:20", text(info, R.id.tv_partials));
        assertEquals("3. 10. 2026 18:00", text(info, R.id.tv_date));
        assertEquals("Round: 1", text(info, R.id.tv_round));
        assertEquals("Referees: Libor Pospisil, Jiri Maly, Ales Zeman", text(info, R.id.tv_referees));
        assertTrue(text(info, R.id.tv_address).startsWith("Address: Na Folimance 12, Praha, 12000"));
        // The team comparison: the home team's made two-pointers, threes and free throws add up to its 75 points.
        int[] made = new int[3];
        int k = 0;
        for (int id : new int[] {R.id.tv_fg_home, R.id.tv_3pt_home, R.id.tv_ft_home}) {
            // Each shooting line reads "made/attempted"; the part before the slash is the made
            // count.
            made[k++] = Integer.parseInt(text(info, id).split("/")[0]);
        }
        assertEquals(75, 2 * made[0] + 3 * made[1] + made[2]);
        // The address image and the map menu item must open the same geo URI.
        info.findViewById(R.id.address_image).performClick();
        assertEquals("geo:50.0705,14.43?q=50.0705,14.43", viewed(activity));
        info.findViewById(R.id.report_button).performClick();
        assertEquals("/web/report/1001", viewed(activity));

        // Box score: both line-ups under their team headers; a player row opens the player detail.
        GameBoxScoreFragment box = fragment(activity, GameBoxScoreFragment.class);
        ListView list = box.getListView();
        // The box score adapter is set only after loading, so a null adapter means the data has
        // not arrived yet.
        waitUntil(() -> list.getAdapter() != null);
        // Ten rows hold both team headers and both line-ups; rows 1 and 6 are player rows.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Tomas Dvorak", text(list.getAdapter().getView(1, null, list), R.id.textPlayerName));
        assertEquals("Petr Novotny", text(list.getAdapter().getView(6, null, list), R.id.textPlayerName));
        // Position 0 is a team header, so tapping it must start nothing.
        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, 6, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerFragmentActivity.class.getName(), player.getComponent().getClassName());
        // The player parcel carries id 201, and the league id 11 given to launch is passed on.
        assertEquals(201, ((Player) player.getParcelableExtra("cz.cbflib.player")).getId());
        assertEquals(11, player.getIntExtra("cz.cbflib.leagueId", 0));

        // Menu of a finished game: live stats and map, no tickets, no league link unless asked.
        assertTrue(menu(activity).findItem(R.id.fibaMenuItem).isVisible());
        assertTrue(menu(activity).findItem(R.id.mapMenuItem).isVisible());
        assertFalse(menu(activity).findItem(R.id.ticketMenuItem).isVisible());
        // The league item stays hidden because open() was called with showLinkToPhase false.
        assertFalse(menu(activity).findItem(R.id.leagueMenuItem).isVisible());
        shadowOf(activity).clickMenuItem(R.id.fibaMenuItem);
        assertEquals("/web/live/1001", viewed(activity));
        shadowOf(activity).clickMenuItem(R.id.mapMenuItem);
        assertEquals("geo:50.0705,14.43?q=50.0705,14.43", viewed(activity));
    }

    @Test
    public void upcomingGameOffersTicketsAndTheLeagueLink() throws Exception {
        // Game 1007 has not been played yet and is opened with showLinkToPhase true, so the menu
        // differs from the finished game above.
        GameDetailActivity activity = open(1007, true);
        View info = fragment(activity, GameInfoFragment.class).getView();
        waitUntil(() -> text(info, R.id.tv_referees).length() > 0);
        assertFalse(menu(activity).findItem(R.id.fibaMenuItem).isVisible());
        assertTrue(menu(activity).findItem(R.id.ticketMenuItem).isVisible());
        assertTrue(menu(activity).findItem(R.id.leagueMenuItem).isVisible());
        shadowOf(activity).clickMenuItem(R.id.ticketMenuItem);
        assertEquals("/web/tickets/1007", viewed(activity));
        shadowOf(activity).clickMenuItem(R.id.leagueMenuItem);
        Intent phase = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhaseFragmentActivity.class.getName(), phase.getComponent().getClassName());
        assertEquals(101, ((Phase) phase.getParcelableExtra("cz.cbflib.phase")).getId());
        // The phase screen is asked to select fragment 1.
        assertEquals(1, phase.getIntExtra("cz.cbflib.selectedFragment", 0));
    }
}
