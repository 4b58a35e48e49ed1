/*
 * Covers the account id, FCM token registration, push notifications and launch extras. Before each
 * test a default ProxySelector records the query of every URI containing "FirebaseToken", so the
 * tests can assert which add and delete requests were made and in what order; tearDown restores
 * the previous selector. fcmPrefs holds the token string and its status, which registered() reads.
 * The tests start the main activity with intents, feed it activity results, and call
 * CbfFirebaseMessagingService directly.
 */
package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import cz.evritra.cbflib.activity.GameDetailActivity;
import cz.evritra.cbflib.activity.RssDetailActivity;
import cz.meldaro.model.Game;
import cz.meldaro.stats.service.CbfFirebaseMessagingService;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import session.UserSession;
import stub.ShadowGoogleApiAvailability;
import stub.StandInRule;

/** Account id, token registration, push messages and notification launch extras. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Kept so that tearDown can put back the selector that was in place before the test.
     */
    private ProxySelector systemSelector;
    /** The app's token requests, in the order they were opened. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private Context app;
    private SharedPreferences fcmPrefs;

    @Before
    public void setUp() {
        systemSelector = ProxySelector.getDefault();
        // java.net connections ask the default selector for each URI they open. Returning NO_PROXY
        // lets every request still go directly to the server.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only token requests are recorded, as their full query, for example
                // "request=addFirebaseToken"; a URI without a query is skipped.
                if (uri.getQuery() != null && uri.getQuery().contains("FirebaseToken")) {
                    requests.add(uri.getQuery());
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        app = RuntimeEnvironment.getApplication();
        // The tests write and assert on this file and its keys "fcm_token_string" and
        // "fcm_token_status" as the app uses them.
        fcmPrefs = app.getSharedPreferences("fcm_token_pref", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(systemSelector);
    }

    private boolean registered() {
        // Status "1" counts as registered. A missing status gives null and counts as not
        // registered.
        return "1".equals(fcmPrefs.getString("fcm_token_status", null));
    }

    private static MainFragmentActivity start(Intent intent) {
        return Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
    }

    private void skipIntro() {
        // Stores the flag the intro's Done button writes, so the main activity does not start the
        // intro.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("onboardingPref", 1).apply();
    }

    @Test
    @Config(shadows = ShadowGoogleApiAvailability.class, instrumentedPackages = "com.google.android.gms.common")
    public void chosenAccountAfterIntroGivesMd5IdAndRegistersToken() throws Exception {
        // A stored token with status "0" is not yet registered, so registration must follow once
        // an id exists.
        fcmPrefs.edit().putString("fcm_token_string", "fcm-1").putString("fcm_token_status", "0").apply();
        ShadowActivity main = shadowOf(start(null));
        Intent intro = main.getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // Returning RESULT_OK for the intro intent makes the main activity go on to the account
        // chooser.
        main.receiveResult(intro, Activity.RESULT_OK, null);

        Intent chooser = main.getNextStartedActivity();
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", chooser.getAction());
        main.receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        // The expected id is a fixed 32-character hex string for this account name, so the same
        // account always gives the same id.
        assertEquals("B946F2A0C0264D3D46B7D332C9F0B7C7", new UserSession(app).getToken());
        waitUntil(this::registered);
        // Exactly one add request is expected and no delete, because no earlier token was
        // registered.
        assertEquals(Collections.singletonList("request=addFirebaseToken"), requests);

        // A later start takes the stored id instead of asking for an account again.
        skipIntro();
        // With an id stored and the intro skipped, a new start must launch neither the intro nor
        // the chooser.
        assertNull(shadowOf(start(null)).getNextStartedActivity());
    }

    @Test
    @Config(shadows = ShadowGoogleApiAvailability.class, instrumentedPackages = "com.google.android.gms.common")
    public void cancelledChooserStoresRandomUuid() {
        skipIntro();
        ShadowActivity main = shadowOf(start(null));
        // With the intro skipped, the first started activity is the chooser; cancelling it must
        // still leave an id stored.
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        String id = new UserSession(app).getToken();
        assertEquals(36, id.length());
        // UUID.fromString followed by toString gives the lowercase hyphenated form, so equality
        // requires the stored id to be a UUID in exactly that form.
        assertEquals(id, UUID.fromString(id).toString());
    }

    @Test
    public void missingPlayServicesShowTheirDialogAndCancelClosesApp() {
        skipIntro();
        MainFragmentActivity activity = start(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        // Calls onActivityResult directly instead of going through the dialog.
        activity.onActivityResult(999, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.google_play_canceled), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchExtrasOpenGameArticleOrLink() {
        skipIntro();
        // The launch extras are strings; assertGame checks that they become the int ids 12, 34 and
        // 56.
        Intent game = shadowOf(start(new Intent().putExtra("IDgame", "12").putExtra("IDphase", "34")
                .putExtra("IDcompetition", "56"))).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertGame(game);

        // The controller is kept so the same activity can be recreated afterwards.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class,
                new Intent().putExtra("guid", "g-7")).setup();
        Intent article = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RssDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("g-7", article.getStringExtra("cz.cbflib.rssGuid"));
        // Recreated, as after a rotation, it does not open the article again.
        assertNull(shadowOf(main.recreate().get()).getNextStartedActivity());

        // A url extra must open a browsable ACTION_VIEW intent for that address.
        Intent link = shadowOf(start(new Intent().putExtra("url", "https://news.example/a"))).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/a", link.getDataString());
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    /**
     * IDgame must become the game id and IDphase the phase id. IDcompetition must become both the
     * id of the phase's league and the leagueId extra.
     */
    private static void assertGame(Intent intent) {
        Game game = intent.getParcelableExtra("cz.cbflib.game");
        assertEquals(12, game.getId());
        assertEquals(34, game.getPhase().getId());
        assertEquals(56, game.getPhase().getLeague().getId());
        assertEquals(56, intent.getIntExtra("cz.cbflib.leagueId", 0));
    }

    /**
     * "gcm.n.e" set to "1" plus a title and a body make a message with a notification part. The
     * varargs are read as key, value pairs, so an odd count would index past the end of the array.
     */
    private static RemoteMessage message(String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Title");
        bundle.putString("gcm.n.body", "Body");
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /** Posts the message and returns the intent its notification opens. */
    private Intent notify(CbfFirebaseMessagingService service, RemoteMessage message) {
        service.onMessageReceived(message);
        // Notification id 0 is read every time, so each message must be posted under id 0 and
        // replace the one before.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("cbfNotifications", n.getChannelId());
        assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the intent wrapped by the notification's PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void eachMessageKindPostsNotificationOpeningItsScreen() {
        CbfFirebaseMessagingService service = Robolectric.buildService(CbfFirebaseMessagingService.class).create().get();

        Intent article = notify(service, message("guid", "g-7"));
        assertEquals(RssDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("g-7", article.getStringExtra("cz.cbflib.rssGuid"));
        // A second guid shows that notification 0 is replaced rather than the first one kept.
        assertEquals("g-8", notify(service, message("guid", "g-8")).getStringExtra("cz.cbflib.rssGuid"));

        Intent link = notify(service, message("url", "https://news.example/a"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/a", link.getDataString());

        Intent game = notify(service, message("IDgame", "12", "IDphase", "34", "IDcompetition", "56"));
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertGame(game);

        // A message with no data keys must open the main activity.
        Intent main = notify(service, message());
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());

        // A data-only message, without a notification part, is posted too.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("guid", "g-9");
        // Without any "gcm.n" keys the message has data only. Notification 0 must now open the
        // article for g-9.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("g-9", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("cz.cbflib.rssGuid"));
    }

    @Test
    public void newTokenUnregistersOldOneThenRegistersNewOne() throws Exception {
        skipIntro();
        // Stores an id as a chosen account would, so token requests have an id to send.
        new UserSession(app).setToken("B946F2A0C0264D3D46B7D332C9F0B7C7");
        // An old token with status "1" counts as registered, so the new token must first
        // unregister it.
        fcmPrefs.edit().putString("fcm_token_string", "fcm-old").putString("fcm_token_status", "1").apply();
        CbfFirebaseMessagingService service = Robolectric.buildService(CbfFirebaseMessagingService.class).create().get();

        // onNewToken stores the new token with status "0" at once. The delete and add requests
        // follow in the background, so the test waits for status "1".
        service.onNewToken("fcm-new");
        assertEquals("fcm-new", fcmPrefs.getString("fcm_token_string", null));
        assertEquals("0", fcmPrefs.getString("fcm_token_status", null));
        waitUntil(this::registered);
        // List.of fixes the order: the delete of the old token must be made before the add of the
        // new one.
        assertEquals(List.of("request=delFirebaseToken", "request=addFirebaseToken"), requests);
    }
}
