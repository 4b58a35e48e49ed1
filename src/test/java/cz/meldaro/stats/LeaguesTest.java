/*
 * Checks the leagues tab: a ViewPager with a men's and a women's page, each an expandable list of
 * leagues and their phases. The season and region spinners in the options menu reload both pages,
 * and a phase row starts PhaseFragmentActivity with that phase as a parcel. shown() flattens a
 * page into one string, so a whole page can be compared in one assertion and polled with
 * waitUntil.
 */
package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.content.Intent;
import android.view.Menu;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.stats.ui.LeagueListFragment;
import cz.evritra.cbflib.activity.PhaseFragmentActivity;
import cz.meldaro.model.Phase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LeaguesTest extends ScreenTest {

    /** The list of a tab's page: "category: league, phase, ..." per group, groups joined by " / ". */
    private static String shown(ExpandableListView list) {
        // Null while no adapter is set keeps waitUntil polling. An adapter with no groups gives ""
        // instead, which is what the women's page shows for a region without women's leagues.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        if (adapter == null) return null;
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            List<String> rows = new ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Child texts are trimmed and group texts are not. For example, group "Men" with
                // children "Premier League Men", "Regular season" and "Playoff" gives "Men:
                // Premier League Men, Regular season, Playoff".
                rows.add(((TextView) adapter.getChildView(g, c, false, null, list).findViewById(R.id.description)).getText().toString().trim());
            }
            groups.add(((TextView) adapter.getGroupView(g, false, null, list).findViewById(R.id.description)).getText() + ": "
                    + String.join(", ", rows));
        }
        return String.join(" / ", groups);
    }

    private static ExpandableListView list(LeagueListFragment leagues, ViewPager pager, int tab) {
        // Here the tab index itself is the item id in the tag. The page must already exist,
        // because getView() is called on the result without a null check.
        Fragment page = leagues.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        return page.getView().findViewById(android.R.id.list);
    }

    @Test
    public void spinnersAndTabsChooseThePhasesAndAPhaseOpensItsScreen() {
        start();
        LeagueListFragment leagues = (LeagueListFragment) tab(R.id.bottom_menu_leagues);
        ViewPager pager = leagues.getView().findViewById(R.id.pager);
        assertEquals(activity.getString(R.string.men), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.women), pager.getAdapter().getPageTitle(1));
        ExpandableListView men = list(leagues, pager, 0);
        ExpandableListView women = list(leagues, pager, 1);
        // Each page loads on its own, so the wait covers both before either is compared.
        waitUntil(() -> shown(men) != null && shown(women) != null);
        assertEquals("Men: Premier League Men, Regular season, Playoff", shown(men));
        assertEquals("Women: Premier League Women, Regular season", shown(women));

        Menu menu = shadowOf(activity).getOptionsMenu();
        Spinner season = (Spinner) menu.findItem(R.id.menu_spinner_history).getActionView();
        Spinner region = (Spinner) menu.findItem(R.id.menu_spinner_region).getActionView();
        // The second region has only a men's league, so the women's page turns into an adapter
        // with no groups ("") rather than losing its adapter.
        region.setSelection(1);
        waitUntil(() -> "Men: Moravian League, Group A".equals(shown(men)) && "".equals(shown(women)));
        assertEquals("Men: Moravian League, Group A", shown(men));
        assertEquals("", shown(women));

        // The region goes back to 0 before the season changes, so only the season differs. In
        // season 1 the men's league lists only its regular season.
        region.setSelection(0);
        season.setSelection(1);
        waitUntil(() -> "Men: Premier League Men, Regular season".equals(shown(men)));
        assertEquals("Men: Premier League Men, Regular season", shown(men));

        men.expandGroup(0);
        // With group 0 expanded, flat position 0 is the header and positions 1 and 2 are children
        // 0 and 1, so this clicks the "Regular season" row.
        men.performItemClick(null, 2, men.getExpandableListAdapter().getChildId(0, 1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhaseFragmentActivity.class.getName(), intent.getComponent().getClassName());
        Phase phase = intent.getParcelableExtra("cz.cbflib.phase");
        // Phase id 201 and season 2025/2026 show that the opened phase comes from the season
        // picked in the spinner.
        assertEquals(201, phase.getId());
        assertEquals("Premier League Men", phase.getLeague().getName());
        assertEquals("2025/2026", phase.getLeague().getSeasonName());
    }
}
