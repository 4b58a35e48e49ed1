/*
 * Handles Firebase Cloud Messaging callbacks: it keeps the device token registered with the
 * backend for the current user and turns incoming messages into system notifications that open a
 * screen when tapped. onNewToken may ask TokenUploadTask to delete the previous token and add the
 * new one. It stores the token with a status of "0" in a private preferences file, and
 * onTokenResponse raises the status to "1" when the add request is confirmed. onMessageReceived
 * picks the target screen from the data payload, and showNotification wraps that intent in a
 * PendingIntent and posts it.
 */
package cz.meldaro.stats.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import cz.meldaro.model.Game;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;
import cz.meldaro.stats.MainFragmentActivity;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.GameDetailActivity;
import cz.evritra.cbflib.activity.RssDetailActivity;
import cz.evritra.cbflib.model.token.TokenRequest;
import cz.evritra.cbflib.model.token.TokenResponse;

import app.callback.FcmMessageListener;

import app.network.TokenUploadTask;

import session.UserSession;

import java.util.Map;

/**
 * Handles push notifications.
 */
public class CbfFirebaseMessagingService extends FirebaseMessagingService implements FcmMessageListener {

    /**
     * One private preferences file holds both the token and its upload status, under separate
     * keys.
     */
    private static final String FCM_TOKEN_PREF = "fcm_token_pref";
    private static final String FCM_TOKEN_KEY = "fcm_token_string";
    private static final String FCM_TOKEN_STATUS = "fcm_token_status";

    /**
     * Called when a new FCM token is generated.
     */
    @Override
    public final void onNewToken(String token) {
        UserSession user = new UserSession(getApplicationContext());
        String userId = user.getUserId();
        // previously saved token
        String oldToken = getApplicationContext().getSharedPreferences(FCM_TOKEN_PREF,
                Context.MODE_PRIVATE).getString(FCM_TOKEN_KEY, null);

        // remove old registration
        if (oldToken != null && !oldToken.equals(token) && userId != null) {
            // The old token is unregistered only when one was saved, it differs from the new
            // token, and a user ID exists.
            TokenUploadTask tokenUploadTask = new TokenUploadTask(this, "delFirebaseToken");
            tokenUploadTask.execute(new TokenRequest(userId, oldToken));
        }

        // save new token
        saveToken(FCM_TOKEN_KEY, token);
        // Status resets to "0" for each new token and becomes "1" only through onTokenResponse.
        saveToken(FCM_TOKEN_STATUS, "0");

        // add new registration (existing user)
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Upload happens only when onboardingPref is above 0 and a user ID is stored; otherwise
        // the token is only saved locally.
        if (appPrefs.getInt("onboardingPref", 0) > 0 && userId != null) {
            TokenUploadTask tokenUploadTask = new TokenUploadTask(this, "addFirebaseToken");
            tokenUploadTask.execute(new TokenRequest(userId, token));
        }
    }

    @Override
    public final void onTokenResponse(String requestName, TokenResponse response) {
        if ("addFirebaseToken".equals(requestName)) {
            // Only the add request's reply counts, and only a value of "1" is stored; any other
            // reply leaves the status at "0".
            if (response != null && "1".equals(response.getToken())) {
                saveToken(FCM_TOKEN_STATUS, response.getToken());
            }
        }
    }

    private void saveToken(String key, String token) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(FCM_TOKEN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, token);
        editor.apply();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        final Map<String, String> data = remoteMessage.getData();

        // Messages with data open a specific item; a message without data opens the main screen.
        if (data.size() > 0) {
            // data message to open particular item
            Game game = null;
            RemoteMessage.Notification notification;

            // Keys are checked in order guid, then url, then game IDs, so a payload carrying both
            // guid and url opens the news item.
            if (data.containsKey("guid")) {
                // news item - RSS content
                notification = remoteMessage.getNotification();
                String guid = data.getOrDefault("guid", null);
                Intent intent = new Intent(this, RssDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("cz.cbflib.rssGuid", guid);
                showNotification(notification, intent);
            } else if (data.containsKey("url")) {
                // remote content
                notification = remoteMessage.getNotification();
                String url = data.getOrDefault("url", null);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.putExtra("url", url);
                showNotification(notification, browserIntent);
            } else {
                String gameId = data.getOrDefault("IDgame", null);
                String phaseId = data.getOrDefault("IDphase", null);
                String leagueId = data.getOrDefault("IDcompetition", null);

                if (gameId != null && phaseId != null && leagueId != null) {
                    // All three IDs must be present. For example, IDgame "5", IDphase "2" and
                    // IDcompetition "9" build game 5 in phase 2, with league 9 set on the phase
                    // and as the competition ID.
                    game = new Game(Integer.parseInt(gameId));
                    Phase phase = new Phase(Integer.parseInt(phaseId));
                    int id = Integer.parseInt(leagueId);
                    phase.setLeague(new League(id));
                    game.setPhase(phase);
                    game.setCompetitionId(id);
                }

                // When any of the three IDs is missing, no notification is shown.
                if (game != null) {
                    notification = remoteMessage.getNotification();

                    Intent intent = new Intent(this, GameDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("cz.cbflib.game", game);
                    // These are the extras GameDetailActivity reads; showLinkToPhase and gameTitle
                    // are absent there and take their defaults.
                    intent.putExtra("cz.cbflib.leagueId", game.getCompetitionId());
                    showNotification(notification, intent);
                }
            }
        } else {
            // generic notification
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Intent intent = new Intent(this, MainFragmentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showNotification(notification, intent);
        }
    }

    private void showNotification(RemoteMessage.Notification notification, Intent intent) {
        // FLAG_IMMUTABLE exists from Android 6.0, and older versions use FLAG_ONE_SHOT instead;
        // FLAG_UPDATE_CURRENT is added in both cases.
        final int pendingFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
        // Request code 0 is shared by all notifications, so with FLAG_UPDATE_CURRENT a matching
        // pending intent has its extras replaced by the newest ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingFlag | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri notifyUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelName = "cbfNotifications";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelName)
                .setSmallIcon(R.mipmap.ic_launcher)
                // A data-only message has no notification part, and so no title or text.
                .setContentTitle(notification == null ? null : notification.getTitle())
                .setContentText(notification == null ? null : notification.getBody())
                .setAutoCancel(true)
                .setSound(notifyUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android 8.0; creating one again with the same ID does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelName, "Channel human readable title", importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The fixed ID 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
