/*
 * Drives the calendar tab through the ScreenTest helpers start() and tab(). It moves the pager
 * with the arrow buttons, picks dates through the date picker dialog, reads the expandable game
 * list of the page now shown, and checks the intents that a game row and a league button start. It
 * then switches region through the options-menu spinner. After stopping the server and starting
 * again, it expects the same day to come from the cache. A second test builds GameScheduleAdapter
 * directly to check that a division's children are the games of all its rounds, in round order.
 */
package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import adapters.GameScheduleAdapter;
import app.stats.ui.DayViewFragment;
import app.tournament.Division;
import app.tournament.Round;
import cz.evritra.cbflib.activity.GameDetailActivity;
import cz.evritra.cbflib.activity.PhaseFragmentActivity;
import cz.meldaro.model.Game;
import cz.meldaro.model.Phase;
import util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DayViewTest extends ScreenTest {

    /** The view of the day page at the pager's current position (region 1). */
    private static View page(DayViewFragment day, ViewPager pager) {
        Fragment page = day.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + (1000 + pager.getCurrentItem()));
        return page == null ? null : page.getView();
    }

    @Test
    public void dayViewPagesThroughDaysAndOpensGamesAndStandings() {
        start();
        DayViewFragment day = (DayViewFragment) tab(R.id.bottom_menu_calendar);
        ViewPager pager = day.getView().findViewById(R.id.pager);
        Button selectedDay = day.getView().findViewById(R.id.selectedDay);
        // Opens on today.
        assertEquals(DateUtils.DISPLAY_DATE_FORMAT.format(new Date()), selectedDay.getText().toString());
        // Pager positions count days relative to each other: one prev click lands on today - 1,
        // and the two next clicks that follow land on today + 1.
        int today = pager.getCurrentItem();
        day.getView().findViewById(R.id.prev_button).performClick();
        assertEquals(today - 1, pager.getCurrentItem());
        day.getView().findViewById(R.id.next_button).performClick();
        day.getView().findViewById(R.id.next_button).performClick();
        assertEquals(today + 1, pager.getCurrentItem());

        // A day without games (the stand-in has none after 12 December until 9 January).
        Calendar empty = Calendar.getInstance();
        empty.set(2026, Calendar.DECEMBER, 20);
        // pick() changes the pager's current item, so page() must be asked again afterwards rather
        // than reusing an earlier page's view.
        pick(selectedDay, empty);
        TextView emptyText = page(day, pager).findViewById(R.id.tv_empty);
        // Loading is asynchronous, and the empty text becomes visible only once the day's result
        // is in, so the assertion must wait for it.
        waitUntil(() -> emptyText.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_games), emptyText.getText().toString());

        Calendar played = Calendar.getInstance();
        played.set(2026, Calendar.DECEMBER, 12);
        pick(selectedDay, played);
        assertEquals(DateUtils.DISPLAY_DATE_FORMAT.format(played.getTime()), selectedDay.getText().toString());
        // The list is looked up on the page for the chosen day. Its adapter is set only when the
        // games arrive, hence the wait for a non-null adapter.
        ExpandableListView list = page(day, pager).findViewById(android.R.id.list);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two groups are expected, one for each league phase with games that day, with the men's
        // league first.
        assertEquals(2, adapter.getGroupCount());
        View group = adapter.getGroupView(0, false, null, list);
        assertEquals("Men", ((TextView) group.findViewById(R.id.categoryDescription)).getText().toString());
        assertEquals("Premier League Men - Regular season", ((TextView) group.findViewById(R.id.leagueDescription)).getText().toString());
        assertEquals("Premier League Women - Regular season",
                ((TextView) adapter.getGroupView(1, false, null, list).findViewById(R.id.leagueDescription)).getText().toString());

        // Tap the first game of the men's league, shown with its kick-off time.
        list.expandGroup(0);
        assertEquals("17:00", ((TextView) adapter.getChildView(0, 0, false, null, list).findViewById(R.id.textDate)).getText().toString());
        // Once group 0 is expanded, flat position 0 is its header and position 1 its first child,
        // which matches the id from getChildId(0, 0).
        list.performItemClick(null, 1, adapter.getChildId(0, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        Game game = intent.getParcelableExtra("cz.cbflib.game");
        assertEquals(1005, game.getId());
        // The 0 default of getIntExtra would mean the extra was missing, so 11 shows that the
        // league id was passed along with the game.
        assertEquals(11, intent.getIntExtra("cz.cbflib.leagueId", 0));

        // The league button opens that phase's standings.
        group.findViewById(R.id.leagueDetailButton).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhaseFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, ((Phase) intent.getParcelableExtra("cz.cbflib.phase")).getId());
        // A selectedFragment of 1 rather than the 0 default shows the phase screen is asked to
        // open on a tab other than its first.
        assertEquals(1, intent.getIntExtra("cz.cbflib.selectedFragment", 0));

        // Another region shows its own games of the day.
        Spinner region = (Spinner) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_day_view_spinner_region).getActionView();
        region.setSelection(1);
        // The wait is on content, not on a non-null adapter, because the list still holds the
        // previous region's adapter until the new data loads.
        waitUntil(() -> "Moravian League - Group A".equals(firstDivision(list)));
        assertEquals("Moravian League - Group A", firstDivision(list));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());

        // A later start without the server shows the day from the cache.
        standIn.server().stop();
        // start() builds a new activity, so the fragment, pager and list must all be looked up
        // again; the old references belong to the previous activity.
        start();
        day = (DayViewFragment) tab(R.id.bottom_menu_calendar);
        pick(day.getView().findViewById(R.id.selectedDay), played);
        ExpandableListView cached = page(day, day.getView().findViewById(R.id.pager)).findViewById(android.R.id.list);
        waitUntil(() -> "Premier League Men - Regular season".equals(firstDivision(cached)));
        assertEquals(2, cached.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Every division made here has the same category, id and names; only the rounds differ. The
     * rounds are placed in a new ArrayList, so the division gets a list it may change.
     */
    private static Division division(Round... rounds) {
        Division division = new Division("Men", 101, "Regular season", "Premier League Men");
        division.setRounds(new ArrayList<>(Arrays.asList(rounds)));
        return division;
    }

    @Test
    public void scheduleListsEachDivisionsGamesOfAllItsRounds() {
        start();
        Game first = new Game(1005);
        Game second = new Game(1006);
        Game third = new Game(1007);
        // Three divisions are built: one with two rounds of 2 and 1 games, one with no rounds, and
        // one with a single empty round.
        List<Division> divisions = List.of(division(new Round(new ArrayList<>(List.of(first, second))),
                new Round(new ArrayList<>(List.of(third)))), division(), division(new Round(new ArrayList<>())));
        GameScheduleAdapter adapter = new GameScheduleAdapter(activity, divisions);

        // Group 0 flattens its rounds into 2 + 1 = 3 children in round order, so child index 2 is
        // the third game.
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals(third, adapter.getChild(0, 2));
        // Both a division without rounds and one whose only round is empty must give zero children
        // rather than failing.
        assertEquals(0, adapter.getChildrenCount(1));
        assertEquals(0, adapter.getChildrenCount(2));
        // The league button of a division whose first round has no game yet does nothing.
        adapter.getGroupView(2, false, null, null).findViewById(R.id.leagueDetailButton).performClick();
        // Null means the click started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Returns null while the list has no adapter, so waitUntil can poll it before loading has
     * finished.
     */
    private static String firstDivision(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        return adapter == null ? null
                : ((TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.leagueDescription)).getText().toString();
    }

    /**
     * Clicking the date button opens a DatePickerDialog. The method waits until that dialog is the
     * latest one and is showing, sets the date, and confirms with the positive button. It then
     * waits for the dialog to close, so that the caller sees the pager already moved to that day.
     */
    private void pick(Button selectedDay, Calendar date) {
        selectedDay.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
    }
}
