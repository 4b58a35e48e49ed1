package cz.meldaro.stats;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StandInServer;

/**
 * The app as a user starts it, past the intro, against the stand-in server: MainFragmentActivity
 * and its bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected StandInServer server;
    protected MainFragmentActivity activity;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty("cbf.server", server.baseUrl());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("onboardingPref", 1).commit();
    }

    @After
    public void stopServer() {
        System.clearProperty("cbf.server");
        server.stop();
    }

    protected MainFragmentActivity start() {
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        return activity;
    }

    /** Taps a bottom tab and returns the fragment it shows. */
    protected Fragment tab(int menuId) {
        activity.findViewById(menuId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** Lets background work finish and the main thread show it, until the condition holds (at most 5 s). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
