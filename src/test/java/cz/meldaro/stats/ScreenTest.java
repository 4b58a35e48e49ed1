package cz.meldaro.stats;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StandInRule;

/**
 * The app as a user starts it, past the intro, against the stand-in server: MainFragmentActivity
 * and its bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    protected ActivityController<MainFragmentActivity> controller;
    protected MainFragmentActivity activity;

    @Before
    public void skipIntro() {
        // Setting onboardingPref to 1 makes the app skip the intro. commit() writes synchronously,
        // so the value is stored before start() creates the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("onboardingPref", 1).commit();
    }

    protected MainFragmentActivity start() {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views and bottom menu exist on return.
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Taps a bottom tab and returns the fragment it shows. */
    protected Fragment tab(int menuId) {
        activity.findViewById(menuId).performClick();
        // Idling the paused main looper lets the click's fragment transaction commit before the
        // holder is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

}
