/*
 * Drives IntroActivity through its slides. Three Next clicks reach the last slide, where Done
 * replaces Next. Done stores onboardingPref = 1 and finishes with RESULT_OK, after which a fresh
 * MainFragmentActivity starts nothing. A second test checks that Back is refused with a toast.
 */
package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void doneOnLastSlideStoresOnboardingFlagAndReturnsOkSoLaterStartsSkipIt() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View next = activity.findViewById(R.id.intro_next);
        View done = activity.findViewById(R.id.intro_done);
        // Done must stay gone on each of the first three slides; each click advances one slide, so
        // after three clicks the policy slide is shown.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, done.getVisibility());
            next.performClick();
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(activity.getString(R.string.policy_title),
                ((TextView) activity.findViewById(R.id.slide_title)).getText().toString());
        done.performClick();

        // The 0 default would mean the flag was never written, so 1 shows that Done stored it.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("onboardingPref", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // The new main activity reads the same default preferences, so a null next-started
        // activity shows it did not launch the intro again.
        Activity later = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void backIsRefusedWithToast() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Back is called directly. The activity must not finish and must show the
        // intro_back_disabled toast instead.
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.intro_back_disabled), ShadowToast.getTextOfLatestToast());
    }
}
