/*
 * Opens the player detail screen with the extras a roster row sends and checks the player's
 * header, photo and games list, and the game detail a row opens. It also checks that a second
 * player opened with the server stopped shows none of the first player's cached games.
 * rosterPlayer() gets the player by loading and parsing a roster through TeamPlayersLoader, so the
 * Player has the fields the app itself parses.
 */
package cz.evritra.cbflib.activity;

import static cz.evritra.cbflib.activity.Screens.delivered;
import static cz.evritra.cbflib.activity.Screens.fragment;
import static cz.evritra.cbflib.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.connector.TeamPlayersLoader;
import app.fragment.PlayerDetailFragment;
import app.tournament.ListItem;
import cz.meldaro.model.Game;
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

/** The player detail screen as a tap on a roster row opens it, against the stand-in standIn.server(). */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /** With the extras RosterFragment puts on its intent. */
    private static PlayerDetailFragment open(Player player, int leagueId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerFragmentActivity.class);
        intent.putExtra("cz.cbflib.player", player);
        // leagueId decides which league's games the screen lists and is passed on to the game
        // detail.
        intent.putExtra("cz.cbflib.leagueId", leagueId);
        // delivered() parcels the Player extra, so it arrives as on a device.
        return fragment(Robolectric.buildActivity(PlayerFragmentActivity.class, delivered(intent)).setup().get(),
                PlayerDetailFragment.class);
    }

    /** The roster row's player as the app reads it. */
    private static Player rosterPlayer() {
        TeamPlayersLoader loader = new TeamPlayersLoader(RuntimeEnvironment.getApplication(), 1, 11);
        // loadPlayers must run before parsePlayers, which reads what was loaded; the first list
        // item supplies the player.
        loader.loadPlayers();
        return ((List<ListItem>) loader.parsePlayers()).get(0).getPlayer();
    }

    @Test
    public void showsThePlayerAndHisGamesAndOpensAGame() throws Exception {
        PlayerDetailFragment fragment = open(rosterPlayer(), 11);
        PlayerFragmentActivity activity = (PlayerFragmentActivity) fragment.getActivity();
        View view = fragment.getView();
        ListView games = fragment.getListView();
        ImageView photo = view.findViewById(R.id.image);
        // The photo replaces the logo once downloaded.
        waitUntil(() -> games.getAdapter() != null && games.getChildCount() > 0 && photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.logo_cz_basketball);
        // The activity title is set to the player's full name.
        assertEquals("Tomas Dvorak", activity.getTitle().toString());
        assertEquals("Tomas Dvorak #4", text(view, R.id.player_name));
        assertEquals("198 cm", text(view, R.id.player_height));
        assertEquals("1996-03-14", text(view, R.id.player_birthdate));

        // His three games of the league with his line; a row opens the game detail.
        assertEquals(3, games.getAdapter().getCount());
        View row = games.getChildAt(0);
        // A row joins the date, both teams, the score and the player's points in that game.
        assertEquals("3. 10. 2026 BK Lions Praha - Hawks Brno 75:77 26", text(row, R.id.textDate) + " "
                + text(row, R.id.textTeams) + " " + text(row, R.id.textScore) + " " + text(row, R.id.textPoints));
        games.performItemClick(row, 0, 0);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1001, ((Game) game.getParcelableExtra("cz.cbflib.game")).getId());
        // League id 11 given to open() is passed on to the game detail.
        assertEquals(11, game.getIntExtra("cz.cbflib.leagueId", 0));
    }

    /**
     * first.getId() + 11 equals (first.getId() + 1) + 10, so the second player's id and league add
     * up to the same sum as the first's, and the test checks that none of the first player's
     * cached games show up.
     */
    @Test
    public void anotherPlayerWithTheSameIdSumShowsNoneOfTheFirstPlayersCache() throws Exception {
        Player first = rosterPlayer();
        ListView games = open(first, 11).getListView();
        waitUntil(() -> games.getAdapter() != null && games.getAdapter().getCount() == 3);

        // With the server gone, player id + 1 in league 10 has nothing cached.
        standIn.server().stop();
        PlayerDetailFragment second = open(new Player("Jan", first.getId() + 1, "Novak"), 10);
        // The progress bar goes away once the load has ended, even though it failed here.
        waitUntil(() -> second.getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertNull(second.getListView().getAdapter());
        // The name still comes from the Player extra, since nothing was loaded.
        assertEquals("Jan Novak", second.getPlayer().getFirstName() + " " + second.getPlayer().getLastName());
    }
}
