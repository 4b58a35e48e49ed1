/*
 * Dialog fragment that edits three notification flags. It inflates a custom view, seeds the check
 * boxes from its arguments, and on save passes the three checked states to the hosting activity.
 * It stores nothing itself; the listener decides what to persist.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cz.meldaro.stats.R;

/**
 * Three check boxes (new result, new statistics, date change) that start from the boolean arguments
 * notification_preference.result, .stats and .date. The positive button reports the checked state
 * to the activity, which must implement {@link SettingsDialogListener}; cancel reports nothing.
 */
public class NotificationSettingsDialog extends DialogFragment {

    /**
     * Implemented by the host activity; receives the states in the order result, stats, date.
     */
    public interface SettingsDialogListener {
        void onSettingsChanged(boolean result, boolean stats, boolean date);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_notification_settings, null);
        final CheckBox resultBox = (CheckBox) view.findViewById(R.id.newResultCheckBox);
        final CheckBox statsBox = (CheckBox) view.findViewById(R.id.newStatsCheckBox);
        final CheckBox dateBox = (CheckBox) view.findViewById(R.id.dateChangeCheckBox);
        Bundle args = getArguments();
        // Without arguments every box starts unchecked; a missing key also reads as false.
        if (args != null) {
            resultBox.setChecked(args.getBoolean("notification_preference.result"));
            statsBox.setChecked(args.getBoolean("notification_preference.stats"));
            dateBox.setChecked(args.getBoolean("notification_preference.date"));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notification_settings_title)
                .setView(view)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    // The boxes are read at click time, so the user's edits are reported. A host
                    // that does not implement SettingsDialogListener throws ClassCastException
                    // here.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((SettingsDialogListener) getActivity()).onSettingsChanged(
                                resultBox.isChecked(), statsBox.isChecked(), dateBox.isChecked());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
