/*
 * Checks MainFragmentActivity's bottom navigation. It expects five items, with favourites selected
 * and shown first, and each tab putting its own fragment into fragment_holder. A tab visited again
 * must get back the same fragment instance. The second test opens a settings row, recreates the
 * activity, and expects the settings tab to come back with its inner InfoFragment still in place.
 */
package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.fragment.NewsFragment;
import app.stats.ui.DayViewFragment;
import app.stats.ui.FavoritesFragment;
import app.stats.ui.InfoFragment;
import app.stats.ui.LeagueListFragment;
import app.stats.ui.SettingsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends ScreenTest {

    @Test
    public void favouritesFirstThenEachTabShowsItsScreen() {
        start();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(5, navigation.getMenu().size());
        assertEquals(R.id.bottom_menu_favorite, navigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof FavoritesFragment);

        assertTrue(tab(R.id.bottom_menu_news) instanceof NewsFragment);
        assertTrue(tab(R.id.bottom_menu_calendar) instanceof DayViewFragment);
        assertTrue(tab(R.id.bottom_menu_leagues) instanceof LeagueListFragment);
        Fragment settings = tab(R.id.bottom_menu_settings);
        assertTrue(settings instanceof SettingsFragment);
        assertTrue(tab(R.id.bottom_menu_favorite) instanceof FavoritesFragment);
        // A tab keeps its screen.
        assertSame(settings, tab(R.id.bottom_menu_settings));
    }

    @Test
    public void theTabAlreadyShownIsNotReplacedAfterRecreation() {
        // Built through a controller instead of start() so the same activity can be recreated
        // later; activity is assigned by hand for that reason.
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        SettingsFragment settings = (SettingsFragment) tab(R.id.bottom_menu_settings);
        ListView rows = settings.getView().findViewById(android.R.id.list);
        // Position and id 2 pick the third settings row, which must open InfoFragment inside the
        // settings screen's container.
        rows.performItemClick(null, 2, 2);
        // Idling the main looper lets the pending fragment work finish before recreation, so the
        // opened page is part of the saved state.
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation selects the saved tab again; that selection is ignored, so the settings screen
        // keeps the page the user had opened in it.
        activity = controller.recreate().get();
        // A second idle lets the restored fragments and the re-selection of the saved tab run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.bottom_menu_settings, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        // Finding InfoFragment still in the inner container shows that the restored settings
        // fragment was not replaced by a fresh one.
        assertTrue(shown.getChildFragmentManager().findFragmentById(R.id.container) instanceof InfoFragment);
    }
}
