/*
 * Shows NotificationSettingsDialog in a minimal host activity, toggles one checkbox and presses
 * the positive button. It checks that the host, acting as the dialog's listener, is told the three
 * flags exactly once, with the toggled one flipped.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cz.meldaro.stats.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsDialogTest {

    /**
     * The host implements the listener interface the dialog reports to, and records each report as
     * a result, stats, date list.
     */
    public static class Host extends AppCompatActivity implements NotificationSettingsDialog.SettingsDialogListener {
        final List<List<Boolean>> reports = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the window and the
            // AppCompat dialog are created.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onSettingsChanged(boolean result, boolean stats, boolean date) {
            reports.add(Arrays.asList(result, stats, date));
        }
    }

    @Test
    public void reportsTheThreeFlagsAsChecked() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // As ActivityWithCalendar.showNotificationSettings passes them.
        NotificationSettingsDialog dialogFragment = new NotificationSettingsDialog();
        Bundle args = new Bundle();
        args.putBoolean("notification_preference.result", true);
        args.putBoolean("notification_preference.stats", false);
        args.putBoolean("notification_preference.date", false);
        dialogFragment.setArguments(args);
        dialogFragment.show(host.getSupportFragmentManager(), "notificationSettingDialog");
        shadowOf(Looper.getMainLooper()).idle();

        // The cast expects the AppCompat AlertDialog, not the platform one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the date checkbox flips it from the passed false to true.
        dialog.findViewById(R.id.dateChangeCheckBox).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one report, true, false, true: result and stats as passed, date flipped.
        assertEquals(Arrays.asList(Arrays.asList(true, false, true)), host.reports);
    }
}
