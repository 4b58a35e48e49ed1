package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import app.fragment.CalendarSettingFragment;
import app.fragment.NotificationPrefsFragment;
import app.fragment.NotificationSettingFragment;
import app.stats.ui.InfoFragment;
import app.stats.ui.SettingsFragment;
import cz.evritra.cbflib.model.calendar.CalendarUrlResponse;
import session.UserSession;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ScreenTest {

    /** A request of the notification API for the test's user, as the server sees it. */
    private String post(String request, String fields) throws IOException {
        // The request name goes in the query string, and the JSON body always carries userID
        // "tester". That is the same id the tests store as the app's token, so both sides address
        // one user.
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.server().baseUrl() + "/xml/api/v201805/api.php?request=" + request).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // fields must be empty or start with a comma, because it is pasted right after the
            // userID member. For example, fields of ,"games":[1005] yields
            // {"userID":"tester","games":[1005]}.
            out.write(("{\"userID\":\"tester\"" + fields + "}").getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, which fails the test instead of returning a
        // body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private Fragment shown(SettingsFragment settings) {
        // Idling first lets any pending child fragment transaction commit, so the lookup sees the
        // screen just navigated to.
        shadowOf(Looper.getMainLooper()).idle();
        return settings.getChildFragmentManager().findFragmentById(R.id.container);
    }

    private static void tapRow(ListFragment fragment, int position) {
        ListView list = fragment.getListView();
        // The row view is built from the adapter rather than taken from the list, so a row can be
        // tapped even if the list has not laid it out. The position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int rows(ListFragment fragment) {
        // A result of -1 means no adapter has been set yet. A wait on a count of 0 or more
        // therefore passes only once data, possibly empty, has arrived.
        return fragment.getListAdapter() == null ? -1 : fragment.getListAdapter().getCount();
    }

    @Test
    public void settingsRowsOpenNotificationsCalendarAndInfo() throws Exception {
        // Storing "tester" as the token makes the app send the same user id that post() seeds.
        new UserSession(RuntimeEnvironment.getApplication()).setToken("tester");
        // Seeds one phase with new_result and date_change on and new_stats off. The item screen
        // below must show exactly these flags.
        post("setPushSettings", ",\"phases\":[{\"phase_id\":101,\"new_result\":\"1\",\"new_stats\":\"0\",\"date_change\":\"1\"}]");
        post("addCalendar", ",\"phases\":[101],\"games\":[1005]");
        start();
        SettingsFragment settings = (SettingsFragment) tab(R.id.bottom_menu_settings);
        ListFragment list = (ListFragment) shown(settings);
        // Three rows: notifications at 0, calendar at 1 and info at 2, as tapped below.
        assertEquals(3, rows(list));

        // Notifications: the server's toggles and items; a toggle is sent at once.
        tapRow(list, 0);
        NotificationPrefsFragment prefs = (NotificationPrefsFragment) shown(settings);
        // One row, the seeded phase.
        waitUntil(() -> rows(prefs) == 1);
        Switch general = prefs.getView().findViewById(R.id.generalNotifyToggle);
        Switch news = prefs.getView().findViewById(R.id.newsNotifyToggle);
        assertTrue(general.isChecked());
        assertTrue(news.isChecked());
        assertEquals("Premier League Men | Regular season", prefs.getListAdapter().getItem(0).toString());
        news.performClick();
        waitUntil(() -> "OK".equals(ShadowToast.getTextOfLatestToast()));
        // The server's stored value confirms the news switch was sent as off.
        assertTrue(post("getPushSettings", "").contains("\"news_notify\":\"0\""));

        // An item: its flags, saved with one changed, then removed.
        tapRow(prefs, 0);
        NotificationSettingFragment item = (NotificationSettingFragment) shown(settings);
        Switch stats = item.getView().findViewById(R.id.newStatsToggle);
        assertTrue(((Switch) item.getView().findViewById(R.id.newResultToggle)).isChecked());
        assertFalse(stats.isChecked());
        assertTrue(((Switch) item.getView().findViewById(R.id.dateChangeToggle)).isChecked());
        stats.performClick();
        item.getView().findViewById(R.id.saveButton).performClick();
        // Saving returns to the list. The stored flags then read 1, 1, 1: the seeded 1, 0, 1 with
        // new_stats flipped.
        waitUntil(() -> shown(settings) instanceof NotificationPrefsFragment);
        assertTrue(post("getPushSettings", "").contains("\"new_result\":\"1\",\"new_stats\":\"1\",\"date_change\":\"1\""));
        // The list reloads after coming back, so its row is waited for before it is tapped again.
        waitUntil(() -> rows(prefs) == 1);
        tapRow(prefs, 0);
        assertTrue(shown(settings) instanceof NotificationSettingFragment);
        // Remove sits in the activity's options menu, so it is clicked through the activity shadow
        // rather than through a view.
        shadowOf(activity).clickMenuItem(R.id.removeMenuItem);
        waitUntil(() -> shown(settings) instanceof NotificationPrefsFragment);
        assertTrue(post("getPushSettings", "").contains("\"phases\":[]"));

        // Calendar: the URL and the items; a removal is sent and the row goes.
        activity.onBackPressed();
        tapRow((ListFragment) shown(settings), 1);
        CalendarSettingFragment calendar = (CalendarSettingFragment) shown(settings);
        TextView url = calendar.getView().findViewById(R.id.calendar_url);
        // Two rows load, the seeded phase and game 1005, while the URL field fills separately, so
        // both are waited for.
        waitUntil(() -> rows(calendar) == 2 && url.getText().toString().contains(standIn.server().baseUrl() + "/calendar/"));
        assertTrue(url.getText().toString().contains(standIn.server().baseUrl() + "/calendar/"));
        assertEquals("Premier League Men | Regular season", calendar.getListAdapter().getItem(0).toString());
        assertEquals("BK Lions Praha - Steel Ostrava", calendar.getListAdapter().getItem(1).toString());
        tapRow(calendar, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes the tapped phase. Only the game row remains, and the server's phases
        // list is empty.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(calendar) == 1);
        assertEquals("BK Lions Praha - Steel Ostrava", calendar.getListAdapter().getItem(0).toString());
        assertTrue(post("getCalendar", "").startsWith("{\"phases\":[],\"teams\":[],\"games\":[{"));

        // About: the contact button offers the mail apps.
        activity.onBackPressed();
        tapRow((ListFragment) shown(settings), 2);
        // A calendar URL that arrives after the calendar screen has gone is dropped.
        calendar.onCalendarUrl(new CalendarUrlResponse());
        InfoFragment info = (InfoFragment) shown(settings);
        info.getView().findViewById(R.id.infoButton).performClick();
        // The contact button starts a chooser that wraps a SENDTO mailto intent, which the shadow
        // records instead of launching.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void aFailedLoadShowsTheErrorToast() {
        // No user id stored: the server refuses the request.
        start();
        SettingsFragment settings = (SettingsFragment) tab(R.id.bottom_menu_settings);
        tapRow((ListFragment) shown(settings), 0);
        NotificationPrefsFragment prefs = (NotificationPrefsFragment) shown(settings);
        // With no token the request fails with status 400, and the screen reports it as a toast
        // formatted from error_load.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_load, "Could not connect - status 400"), ShadowToast.getTextOfLatestToast());
        // The count is 0, not -1: the failed load still leaves an empty adapter.
        assertEquals(0, rows(prefs));
    }

    @Test
    public void comingBackAfterNotificationsAndCalendarKeepsTheSettingsList() {
        // Nothing is seeded, so both screens load empty lists.
        new UserSession(RuntimeEnvironment.getApplication()).setToken("tester");
        start();
        SettingsFragment settings = (SettingsFragment) tab(R.id.bottom_menu_settings);
        for (int row = 0; row < 2; row++) {
            tapRow((ListFragment) shown(settings), row);
            ListFragment screen = (ListFragment) shown(settings);
            // Waiting until no loader runs ensures the screen's load has finished before the test
            // leaves it.
            waitUntil(() -> rows(screen) == 0 && !activity.getSupportLoaderManager().hasRunningLoaders());
            activity.onBackPressed();
            // Leave the app and come back: the loaders start again.
            controller.pause().stop().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the restarts had left another screen in the container, the cast or the instanceof
        // check would fail. Row 0 still opening the notification screen shows the settings list
        // was kept.
        tapRow((ListFragment) shown(settings), 0);
        assertTrue(shown(settings) instanceof NotificationPrefsFragment);
    }
}
