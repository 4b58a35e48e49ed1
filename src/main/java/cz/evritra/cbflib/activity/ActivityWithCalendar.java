/*
 * Base activity that lets a screen subscribe one game, identified by gameId, to push notifications
 * and to the user's calendar, and keeps local copies of both lists. Subclasses call setGameId,
 * then showNotificationSettings or saveCalendar. Those methods park the pending entry, setting or
 * CalendarEntry in fields and call submitRequest, which picks a loader by request code (26 or 14)
 * and tags it with an entity name. The names used there, "setPushSettings", "addCalendar" and
 * "delCalendar", are the cases applyLocalChange handles. After any entity, applyLocalChange
 * invalidates the options menu so onPrepareOptionsMenu redraws the calendar icon.
 */
package cz.evritra.cbflib.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import cz.meldaro.stats.R;
import cz.evritra.cbflib.model.calendar.CalendarUrlResponse;
import cz.evritra.cbflib.model.notification.CalendarEntry;
import cz.evritra.cbflib.model.notification.Game;
import cz.evritra.cbflib.model.notification.NotificationApiRequestBase;
import cz.evritra.cbflib.model.notification.NotificationEntry;
import cz.evritra.cbflib.model.notification.NotificationSetting;
import cz.evritra.cbflib.model.notification.Phase;
import cz.evritra.cbflib.model.notification.Team;

import dialog.CalendarUrlDialog;
import dialog.NotificationSettingsDialog;

import listener.CalendarListener;

import app.fragment.CalendarSettingFragment;
import app.fragment.NotificationPrefsFragment;
import app.network.CalendarLoaderCallbacks;
import app.network.CalendarUrlTask;

import session.UserSession;

import app.util.CompatUtils;

/**
 * Activity to serve notifications and calendar.
 */
public abstract class ActivityWithCalendar extends AppCompatActivity implements
        CalendarListener, NotificationSettingsDialog.SettingsDialogListener {

    /**
     * Saved notification subscriptions, read back in onCreate and extended by applyLocalChange;
     * null until one of those sets it.
     */
    protected NotificationEntry notifications;
    /**
     * Games already in the calendar; whether gameId is among them decides both the menu icon and
     * whether a calendar request adds or deletes.
     */
    private NotificationEntry calendar;
    /**
     * Entry and setting held between showNotificationSettings and the dialog's callback;
     * onSettingsChanged writes the chosen flags into pendingSetting, and applyLocalChange later
     * copies them.
     */
    private NotificationEntry pendingEntry;
    private NotificationSetting pendingSetting;
    /**
     * Request body stored by saveCalendar for submitRequest(14), which stamps the user ID on it
     * before starting the loader.
     */
    private CalendarEntry calendarEntry;
    /**
     * Overwritten by each submitRequest call with the session's user ID, or with an empty string
     * when none is stored.
     */
    protected String userId;
    private UserSession userSession;
    /**
     * The game the menu actions refer to; 0 until setGameId is called.
     */
    private long gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // saved notifications
        notifications = (NotificationEntry) CompatUtils
                .readSerializable(this, "notifications");

        // saved calendar
        calendar = (NotificationEntry) CompatUtils
                .readSerializable(this, "calendar");
    }

    /**
     * Runs again after each invalidateOptionsMenu call, so the calendar icon follows the local
     * calendar state.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // calendar and notification icon
        menu.findItem(R.id.notificationMenuItem).setIcon(R.drawable.ic_action_notification_add);

        if (calendar != null && calendar.hasSettingWithId(gameId)) {
            menu.findItem(R.id.calendarMenuItem).setIcon(R.drawable.ic_action_event_remove);
        } else {
            menu.findItem(R.id.calendarMenuItem).setIcon(R.drawable.ic_action_event_add);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Show notification settings dialog.
     *
     * @param entry entry to update
     * @param setting new setting
     */
    public final void showNotificationSettings(NotificationEntry entry, NotificationSetting setting) {
        // Kept for onSettingsChanged and applyLocalChange, which run only after the dialog reports
        // back.
        pendingEntry = entry;
        pendingSetting = setting;

        // Checkboxes start unchecked unless a saved setting for gameId exists; the flags are
        // strings, and any value other than "1" counts as off.
        boolean checkedChange = false;
        boolean checkedStats = false;
        boolean checkedDate = false;

        // detect existing setting
        if (notifications != null) {
            NotificationSetting settingFound = notifications.findSetting(gameId);
            if (settingFound != null) {
                checkedChange = "1".equals(settingFound.getNewResult());
                checkedStats = "1".equals(settingFound.getNewStats());
                checkedDate = "1".equals(settingFound.getDateChange());
            }
        }

        // show dialog
        NotificationSettingsDialog newFragment = new NotificationSettingsDialog();
        // Passes the three initial checkbox states to the dialog under its preference keys.
        Bundle args = new Bundle();
        args.putBoolean("notification_preference.result", checkedChange);
        args.putBoolean("notification_preference.stats", checkedStats);
        args.putBoolean("notification_preference.date", checkedDate);
        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), "notificationSettingDialog");
    }

    @Override
    public final void onSettingsChanged(boolean result, boolean stats, boolean date) {
        // Booleans become the "1"/"0" strings the model uses, e.g. result true and stats false
        // give newResult "1" and newStats "0".
        pendingSetting.setNewResult(result ? "1" : "0");
        pendingSetting.setNewStats(stats ? "1" : "0");
        pendingSetting.setDateChange(date ? "1" : "0");

        // push settings request
        submitRequest(26);
    }

    /**
     * Apply change to local model object (notifications or calendar).
     *
     * @param entity entity for operation
     */
    public final void applyLocalChange(String entity) {
        // Updates only the local copy; an unknown entity name changes nothing but still refreshes
        // the menu.
        switch (entity) {
            case "setPushSettings":
                if (notifications == null) {
                    notifications = new NotificationEntry();
                }
                NotificationSetting settingFound = notifications.findSetting(gameId);

                // A setting already saved for gameId is updated in place; otherwise each game,
                // phase and team of the pending entry is appended, skipping lists that are null.
                if (settingFound != null) {
                    // update existing setting
                    settingFound.setNewResult(pendingSetting.getNewResult());
                    settingFound.setNewStats(pendingSetting.getNewStats());
                    settingFound.setDateChange(pendingSetting.getDateChange());
                } else {
                    // add new entry to notifications
                    if (pendingEntry.getGames() != null) {
                        for (Game pendingGame : pendingEntry.getGames()) {
                            notifications.addGame(pendingGame);
                        }
                    }
                    if (pendingEntry.getPhases() != null) {
                        for (Phase phase : pendingEntry.getPhases()) {
                            notifications.addPhase(phase);
                        }
                    }
                    if (pendingEntry.getTeams() != null) {
                        for (Team team : pendingEntry.getTeams()) {
                            notifications.addTeam(team);
                        }
                    }
                }
                break;
            case "addCalendar":
                // Only the game ID is recorded locally, and the calendar entry is created on first
                // use.
                Game game = new Game();
                game.setGameId(gameId);
                if (calendar == null) {
                    calendar = new NotificationEntry();
                }
                calendar.addGame(game);
                break;
            case "delCalendar":
                // remove setting from calendar
                calendar.removeSetting(gameId);
                break;
        }
        // Forces onPrepareOptionsMenu to run again so the calendar icon matches the new state.
        invalidateOptionsMenu();
    }

    /**
     * The same call either adds or removes the game; submitRequest decides which from the local
     * calendar.
     */
    public final void saveCalendar(CalendarEntry calendarEntry) {
        this.calendarEntry = calendarEntry;
        // calendar request
        submitRequest(14);
    }

    @Override
    public final void onCalendarUrl(CalendarUrlResponse response) {
        // A null response shows no dialog and saves no URL.
        if (response == null) return;
        String url = response.getUrl();
        CalendarUrlDialog calendarUrlDialog = new CalendarUrlDialog();
        Bundle args = new Bundle();
        args.putString("calendar_url", url);
        calendarUrlDialog.setArguments(args);
        calendarUrlDialog.show(getSupportFragmentManager(), "calendarUrlDialog");
        // Once a URL is saved, submitRequest stops requesting it on later calendar additions.
        getUserSession().saveCalendarUrl(url);
    }

    /**
     * Set game ID.
     *
     * @param gameId Game ID
     */
    public final void setGameId(long gameId) {
        this.gameId = gameId;
    }

    /**
     * Without a stored user ID no request is sent; only userId is reset to an empty string.
     */
    private void submitRequest(int requestCode) {
        // init user ID
        String userId = this.getUserSession().getUserId();
        if (userId == null) {
            Log.w("USER_ID", "user ID not found");
            this.userId = "";
        } else {
            this.userId = userId;

            // 14 = calendar, 26 = notification settings
            if (14 == requestCode) {
                // Deletes when gameId is already in the local calendar and adds otherwise; this is
                // the same test onPrepareOptionsMenu uses for the icon.
                if (calendar != null && calendar.hasSettingWithId(gameId)) {
                    this.calendarEntry.setUserID(this.userId);
                    getSupportLoaderManager().restartLoader(CalendarSettingFragment.LOADER_ID_DELETE_CALENDAR_ENTRY, null, new CalendarLoaderCallbacks(this, "delCalendar", this.calendarEntry, false));
                } else {
                    this.calendarEntry.setUserID(this.userId);
                    getSupportLoaderManager().restartLoader(4, null, new CalendarLoaderCallbacks(this, "addCalendar", this.calendarEntry, false));

                    // check if calendar URL is already acquired
                    if (getUserSession().getCalendarUrl() == null) {
                        // request user calendar URL
                        final NotificationApiRequestBase request = new NotificationApiRequestBase(this.userId);
                        // The calendar URL is fetched only after an add, and only when none is
                        // saved yet; this activity is given to the task as its listener.
                        CalendarUrlTask calendarUrlTask = new CalendarUrlTask(this);
                        calendarUrlTask.execute(request);
                    }
                }
            } else if (26 == requestCode) {
                // The whole entry is sent; pendingSetting was already changed in place by
                // onSettingsChanged, and in GameDetailActivity that setting is the Game added to
                // this entry.
                pendingEntry.setUserID(userId);
                getSupportLoaderManager().restartLoader(NotificationPrefsFragment.LOADER_ID_SAVE_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS, null, new CalendarLoaderCallbacks(this, "setPushSettings", pendingEntry, false));
            }
        }
    }

    private UserSession getUserSession() {
        // Created lazily once per activity instance, from the application context.
        if (userSession == null) userSession = new UserSession(getApplicationContext());
        return userSession;
    }

}
