/*
 * Hosts the app's five bottom-navigation screens and, on first creation, drives a startup chain:
 * the intro activity when onboarding is not recorded, then a Google Play Services check, then a
 * user token from a chosen Google account that is uploaded together with a stored Firebase
 * messaging token. Results of the activities it launches come back through onActivityResult, told
 * apart by three request codes. Notification extras in the launch intent open a game, a news
 * article or a web page, once per fresh start. The tokenStore and analytics fields are assigned in
 * checkPlayServices, which runs either directly from onCreate or after the intro returns.
 */
package cz.meldaro.stats;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.stats.ui.DayViewFragment;
import app.stats.ui.FavoritesFragment;
import app.stats.ui.LeagueListFragment;
import app.stats.ui.SettingsFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.analytics.FirebaseAnalytics;

import cz.meldaro.model.CBFLibApplication;
import cz.meldaro.model.Game;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;
import cz.evritra.cbflib.activity.GameDetailActivity;
import cz.evritra.cbflib.activity.RssDetailActivity;
import cz.evritra.cbflib.model.token.TokenRequest;
import cz.evritra.cbflib.model.token.TokenResponse;

import app.fragment.NewsFragment;

import app.network.TokenUploadTask;

import session.UserSession;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import app.callback.FcmMessageListener;

public class MainFragmentActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener, FcmMessageListener {

    private BottomNavigationView bottomNavigation;

    /**
     * Screen fragments are created on first selection and kept, so returning to a tab reuses the
     * same instance.
     */
    private NewsFragment newsFragment;
    private LeagueListFragment leaguesFragment;
    private FavoritesFragment favoritesFragment;
    private DayViewFragment calendarFragment;
    private SettingsFragment settingsFragment;

    /**
     * Menu id of the current tab; it starts at 0, which matches no menu item, and is saved and
     * restored across recreation.
     */
    private int selectedMenuId;

    /**
     * Read for the Firebase messaging token under fcm_token_string and its upload status under
     * fcm_token_status, where the default "0" means not yet accepted by the server.
     */
    private SharedPreferences fcmPrefs;
    private FirebaseAnalytics analytics;
    private UserSession tokenStore;

    public boolean onNavigationItemSelected(MenuItem item) {
        // Tapping the tab that is already shown returns before any fragment work.
        if (item.getItemId() == selectedMenuId) {
            // already clicked!
            return true;
        }
        selectedMenuId = item.getItemId();

        Fragment newFragment = null;
        String screenName = null;

        switch (item.getItemId()) {
            case R.id.bottom_menu_news:
                if (newsFragment == null) {
                    newsFragment = NewsFragment.newInstance(getResources().getDrawable(R.drawable.list_view_divider));
                }
                newFragment = newsFragment;
                screenName = "news";
                break;
            case R.id.bottom_menu_calendar:
                if (calendarFragment == null) {
                    calendarFragment = new DayViewFragment();
                }
                newFragment = calendarFragment;
                screenName = "calendar";
                break;
            case R.id.bottom_menu_leagues:
                if (leaguesFragment == null) {
                    leaguesFragment = new LeagueListFragment();
                }
                newFragment = leaguesFragment;
                screenName = "leagues";
                break;
            case R.id.bottom_menu_favorite:
                if (favoritesFragment == null) {
                    favoritesFragment = new FavoritesFragment();
                }
                newFragment = favoritesFragment;
                screenName = "favorites";
                break;
            case R.id.bottom_menu_settings:
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                }
                newFragment = settingsFragment;
                screenName = "settings";
                break;
        }

        // The screen name is the label chosen in the switch; analytics is assigned at the end of
        // checkPlayServices.
        analytics.setCurrentScreen(this, screenName, null /* class override */);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_holder, newFragment);
        transaction.commit();
        // Runs the replace immediately instead of on a later pass of the main loop.
        getSupportFragmentManager().executePendingTransactions();
        return true;
    }

    /**
     * Request codes for onActivityResult: the account chooser, the Play Services error dialog and
     * the intro activity.
     */
    private final static int ACCOUNT_CODE = 1432;
    private final static int REQUEST_CODE = 999;
    private final static int INTRO_REQUEST_CODE = 2323;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case INTRO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    checkPlayServices();
                }
            // With no break after the intro case, an intro result also reaches this check:
            // RESULT_OK has already run checkPlayServices and is then ignored here, while
            // RESULT_CANCELED shows the Play Services toast and closes the activity.
            case REQUEST_CODE:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, R.string.google_play_canceled, Toast.LENGTH_SHORT)
                            .show();
                    finish();
                }
                break;
            case ACCOUNT_CODE:
                if (resultCode == RESULT_OK) {
                    String accName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    String token = null;
                    try {
                        // The token is the MD5 digest of the account name's default-charset bytes
                        // as uppercase hex, two characters per byte, so the 16-byte digest gives
                        // 32 characters; a byte 0x0A becomes "0A".
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        messageDigest.update(accName.getBytes());
                        byte[] digest = messageDigest.digest();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < digest.length; i++) {
                            sb.append(String.format("%02X", digest[i]));
                        }
                        token = sb.toString();
                    } catch (NoSuchAlgorithmException nsae) {
                        // Used only if MD5 is unavailable: the decimal String hashCode of
                        // "android-" plus the account name, which can be negative.
                        token = new String("" + String.format("android-%s", accName).hashCode());

                    }
                    // Storing the token first means a later checkPlayServices finds it and skips
                    // the account chooser.
                    tokenStore.setToken(token);
                    registerFirebaseToken(token);
                } else {
                    // With no account chosen, a random 36-character UUID string serves as the
                    // token instead.
                    String token = UUID.randomUUID().toString();
                    tokenStore.setToken(token);
                    registerFirebaseToken(token);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        boolean playOk = true;
        // Any result other than SUCCESS skips the token step; the four codes below get Google's
        // resolution dialog, whose outcome returns under REQUEST_CODE, and every other code ends
        // the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            // error codes the user can resolve through the Play Services dialog
            if (resultCode == ConnectionResult.SERVICE_MISSING || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                    || resultCode == ConnectionResult.SERVICE_DISABLED || resultCode == ConnectionResult.SERVICE_INVALID) {
                apiAvailability.getErrorDialog(this, resultCode, REQUEST_CODE, null).show();
            } else {
                Log.w("Play Services Check", "This device is not supported.");
                Toast.makeText(this, R.string.device_not_supported, Toast.LENGTH_LONG).show();
                finish();
            }
            playOk = false;
        }
        // OK? Lets check account token.
        if (playOk) {
            tokenStore = new UserSession(this);
            String token = tokenStore.getToken();
            // With no stored token the account chooser is launched, limited to Google accounts;
            // the token is then derived in onActivityResult under ACCOUNT_CODE.
            if (token == null) {
                String[] accountTypes = {"com.google"};
                Intent intent = new Intent();
                intent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
                intent.setPackage("com.google.android.gms");
                intent.putExtra("allowableAccounts", (Serializable) null);
                intent.putExtra("allowableAccountTypes", accountTypes);
                intent.putExtra("addAccountOptions", (Bundle) null);
                intent.putExtra("selectedAccount", (Parcelable) null);
                intent.putExtra("alwaysPromptForAccount", false);
                intent.putExtra("descriptionTextOverride", (String) null);
                intent.putExtra("authTokenType", (String) null);
                intent.putExtra("addAccountRequiredFeatures", (String[]) null);
                intent.putExtra("setGmsCoreAccount", false);
                intent.putExtra("overrideTheme", 0);
                intent.putExtra("overrideCustomTheme", 0);
                intent.putExtra("hostedDomainFilter", (String) null);
                startActivityForResult(intent, ACCOUNT_CODE);
            }
            // An existing token is passed on at once; registerFirebaseToken itself decides whether
            // an upload is still needed.
            if (token != null) {
                registerFirebaseToken(token);
            }
        }
        // Assigned even when Play Services failed, so tab selection can still record screens.
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened before the intro check because checkPlayServices, run just below, can reach
        // registerFirebaseToken.
        fcmPrefs = getApplicationContext().getSharedPreferences(
                "fcm_token_pref", Context.MODE_PRIVATE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int showIntro = prefs.getInt("onboardingPref", 0);
        // Any value but 1, including the default 0 on a first run, launches the intro;
        // checkPlayServices then waits for its result.
        if (1 != showIntro) {
            Intent cintent = new Intent(this, IntroActivity.class);
            startActivityForResult(cintent, INTRO_REQUEST_CODE);
        } else {
            checkPlayServices();
        }

        // check notification intent, once: a recreated activity has opened its screen already
        Bundle extras = getIntent().getExtras();
        if (extras != null && savedInstanceState == null) {
            if (extras.getString("IDgame") != null) {
                // The ids arrive as strings; a missing or non-numeric IDgame, IDphase or
                // IDcompetition makes parseInt throw NumberFormatException.
                int gameId = Integer.parseInt(extras.getString("IDgame"));
                int phaseId = Integer.parseInt(extras.getString("IDphase"));
                int competitionId = Integer.parseInt(extras.getString("IDcompetition"));

                // Only ids are known here, so the game is given a phase whose league carries the
                // competition id, and the same id goes in as the league extra.
                Game game = new Game(gameId);
                Phase phase = new Phase(phaseId);
                phase.setLeague(new League(competitionId));
                game.setPhase(phase);
                game.setCompetitionId(competitionId);

                Intent gameIntent = new Intent(this, GameDetailActivity.class);
                gameIntent.putExtra("cz.cbflib.game", game);
                gameIntent.putExtra("cz.cbflib.leagueId", game.getCompetitionId());
                gameIntent.putExtra("cz.cbflib.gameTitle", "");
                startActivity(gameIntent);
            } else if (extras.getString("guid") != null) {
            String guid = extras.getString("guid");
            Intent rssIntent = new Intent(this, RssDetailActivity.class);
            rssIntent.putExtra("cz.cbflib.rssGuid", guid);
            startActivity(rssIntent);
        } else if (extras.getString("url") != null) {
            String url = extras.getString("url");
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            urlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves the action, category and URI alone to pick
            // the app that opens the link.
            urlIntent.setComponent(null);
            urlIntent.setSelector(null);
            startActivity(urlIntent);
        }
        }
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigation.setOnItemSelectedListener(this);
        // On a fresh start favorites is shown first; after recreation the fragment manager
        // restores the previous screen itself.
        if (savedInstanceState == null) {
            favoritesFragment = new FavoritesFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_holder, favoritesFragment);
            transaction.commit();
        }
    }

    private void registerFirebaseToken(String token) {
        String fcmToken = fcmPrefs.getString("fcm_token_string", null);
        String status = fcmPrefs.getString("fcm_token_status", "0");
        // Uploads only when a messaging token is stored and its status is still "0"; the task
        // reports back through onTokenResponse with the "addFirebaseToken" action.
        if ((fcmToken != null) && "0".equals(status)) {
            Log.w("FIREBASE_TOKEN", "Registering Firebase token");
            TokenUploadTask task = new TokenUploadTask(this, "addFirebaseToken");
            task.execute(new TokenRequest(token, fcmToken));
        }
    }

    @Override
    public void onTokenResponse(final String action, final TokenResponse response) {
        // A response token of "1" marks success, and storing it as the status stops later calls to
        // registerFirebaseToken from uploading again.
        if ("addFirebaseToken".equals(action) &&
                (response != null) && "1".equals(response.getToken())) {
            SharedPreferences.Editor editor = fcmPrefs.edit();
            editor.putString("fcm_token_status", response.getToken());
            editor.apply();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment f = null;
        // Only the first fragment in the manager's list is checked; when it has child back-stack
        // entries one is popped and the activity stays open.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            f = (getSupportFragmentManager().getFragments().get(0));
            if (f.isAdded()) {
                if (f.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    f.getChildFragmentManager().popBackStack();
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedMenuId = savedInstanceState.getInt("cz.meldaro.stats.selectedMenu", 0);
        // selectedMenuId is set first, so when setSelectedItemId notifies the listener it returns
        // early and the restored fragment is not replaced.
        bottomNavigation.setSelectedItemId(selectedMenuId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("cz.meldaro.stats.selectedMenu", selectedMenuId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the URL of the application's current primary item; a null item or a null URL returns
     * quietly, the former through the caught NullPointerException.
     */
    public void showPartner(View view) {
        String url = null;
        try {
            CBFLibApplication application = (CBFLibApplication) getApplication();
            url = application.getCurrentPrimaryItem().getUrl();
            if (url == null) {
                return;
            }
        } catch (NullPointerException npe) {
            return;
        }
        Intent partnerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(partnerIntent);
    }

}
