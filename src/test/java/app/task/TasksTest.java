package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.DataCallback;
import app.callback.PartnerCallback;
import app.handler.FragmentCallback;
import app.list.ListRowAdapter;
import app.tournament.ListItem;
import app.tournament.MediaLink;
import app.tournament.Standing;
import app.util.CompatUtils;
import cz.meldaro.model.Game;
import cz.meldaro.model.RssItem;
import cz.meldaro.stats.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StandInRule;

/** The background tasks against the stand-in server, through a fragment that receives their lists. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /** A screen as the tasks see it: a fragment with a view that takes a list and partners. */
    public static class Host<T> extends Fragment implements DataCallback<T>, PartnerCallback {
        List<T> items;
        List<MediaLink> partners;
        int redraws;
        int rotations;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void setItems(List<T> items) {
            this.items = items;
        }

        @Override
        public void updateViews() {
            redraws++;
        }

        @Override
        public void setPartners(List<MediaLink> partners) {
            this.partners = partners;
        }

        @Override
        public List<MediaLink> getPartners() {
            return partners;
        }

        @Override
        public void rotatePartnerImage() {
            rotations++;
        }
    }

    @Rule
    public final StandInRule standIn = new StandInRule();
    private FragmentActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T> Host<T> host() {
        Host<T> host = new Host<T>();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        return host;
    }

    @SafeVarargs
    private static <P> void run(AsyncTask<P, ?, ?> task, P... params) throws Exception {
        task.execute(params).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String[] texts(View row, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    private static boolean bold(TextView text) {
        return text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD;
    }

    @Test
    public void standingsReachTheScreenAndItsCacheAndShowAsTableRows() throws Exception {
        Host<Standing> host = host();
        run(new StandingsTask(new FragmentCallback(host), host), 101);

        assertEquals(4, host.items.size());
        assertEquals(1, host.redraws);
        List<Standing> cached = CompatUtils.readCachedList(101, activity, Standing.class, Standing[].class);
        assertEquals(4, cached.size());
        assertEquals(1, cached.get(0).getId());
        // Team 1 leads with two wins and a loss, 238:222, 5 points; the highlighted team is bold.
        ListRowAdapter adapter = new ListRowAdapter(1, activity, host.items);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("1. Lions Praha 2 1 238:222 5", String.join(" ",
                texts(row, R.id.textRank, R.id.textTeam, R.id.textWins, R.id.textLosses, R.id.textScore, R.id.textPoints)));
        assertTrue(bold(row.findViewById(R.id.textTeam)));
        // A recycled row of another team is not bold.
        row = adapter.getView(1, row, new FrameLayout(activity));
        assertFalse(bold(row.findViewById(R.id.textTeam)));
    }

    @Test
    public void teamGamesAreTheTeamsGamesOfThePhaseShownAsGameRows() throws Exception {
        Host<Game> host = host();
        run(new TeamGamesTask(new FragmentCallback(host), host, 1), 101);

        List<Integer> ids = new ArrayList<>();
        for (Game game : host.items) {
            ids.add(game.getId());
        }
        assertEquals(List.of(1001, 1004, 1005, 1007), ids);
        assertEquals(4, CompatUtils.readCachedList("phase_101_team_1".hashCode(), activity, Game.class, Game[].class).size());
        View row = new ListRowAdapter(activity, host.items).getView(1, null, new FrameLayout(activity));
        assertEquals("Brewers Plzen 72:83 BK Lions Praha", String.join(" ", texts(row, R.id.textHome, R.id.textScore, R.id.textGuest)));
    }

    @Test
    public void unreachableServerLeavesTheListOnScreenAndInTheCache() throws Exception {
        Host<Game> host = host();
        run(new TeamStatsTask(new FragmentCallback(host), host, 1, 11));
        List<Game> loaded = host.items;
        assertEquals(3, loaded.size());

        standIn.server().stop();
        run(new TeamStatsTask(new FragmentCallback(host), host, 1, 11));
        assertTrue(loaded == host.items);
        // The screen is still redrawn, so its progress bar goes.
        assertEquals(2, host.redraws);
        assertEquals(3, CompatUtils.readCachedList("league_11_team_1".hashCode(), activity, Game.class, Game[].class).size());
    }

    @Test
    public void onlyTheNewsListIsCachedNotASingleArticle() throws Exception {
        Host<RssItem> host = host();
        run(new FeedTask(new FragmentCallback(host), host, "https://news.example/xml/api/articleList.php?json=0"));
        run(new FeedTask(new FragmentCallback(host), host, "https://news.example/xml/api/article.php?json=0&guid=news-2026-10-05"));

        assertEquals("Season 2026/2027 is under way", host.items.get(0).getTitle());
        assertEquals(3, CompatUtils.readCachedList(100, activity, RssItem.class, RssItem[].class).size());
    }

    @Test
    public void rosterTaskLoadsPartnersInMode0AndTheRosterInMode1() throws Exception {
        Host<ListItem> host = host();
        run(new RosterTask(new FragmentCallback(host), host, 6, 12, 0));
        assertEquals(2, host.partners.size());
        assertTrue(host.partners.get(0).getName().endsWith("/web/advert/4"));
        assertNull(host.items);
        assertEquals(1, host.redraws);

        run(new RosterTask(new FragmentCallback(host), host, 1, 11, 1));
        assertEquals(4, host.items.size());
        assertEquals("Dvorak", host.items.get(0).getPlayer().getLastName());
        assertEquals(4, CompatUtils.readCachedList("team_1_league_11".hashCode(), activity, ListItem.class, ListItem[].class).size());
    }

    @Test
    public void rotationLoadsPartnersOnlyWhileThereAreNone() throws Exception {
        Host<Object> host = host();
        RotationTask rotation = new RotationTask(host, 6);
        rotation.setLeagueId(11);
        Thread timer = new Thread(rotation);
        timer.start();
        timer.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, host.partners.size());
        assertTrue(host.partners.get(0).getName().endsWith("/web/advert/3"));
        assertEquals(2, CompatUtils.readCachedList(11, activity, MediaLink.class, MediaLink[].class).size());
        assertEquals(1, host.rotations);

        // With partners held, the next run only rotates.
        List<MediaLink> held = host.partners;
        timer = new Thread(rotation);
        timer.start();
        timer.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(held == host.partners);
        assertEquals(2, host.rotations);
    }
}
