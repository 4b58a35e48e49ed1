/*
 * Dialog fragment that shows one string argument as the message of an alert with a single OK
 * button.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cz.meldaro.stats.R;

/**
 * Shows the user's calendar URL, given in the argument calendar_url, so it can be added to a
 * calendar app.
 */
public class CalendarUrlDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown, or getArguments returns null and this
        // throws. A missing key gives a null message, so no text is shown.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.calendar_url_title)
                .setMessage(getArguments().getString("calendar_url"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
