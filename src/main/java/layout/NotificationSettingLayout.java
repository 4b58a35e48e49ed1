/*
 * Holds the three notification switches and the save button of one inflated layout, looking each
 * up once.
 */
package layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import cz.meldaro.stats.R;

/**
 * The views of notification_setting_layout, in the manner of a generated view binding.
 */
public final class NotificationSettingLayout {
    private final View root;
    public final Switch newResultToggle;
    public final Switch newStatsToggle;
    public final Switch dateChangeToggle;
    public final Button saveButton;

    /**
     * Private, so instances come only from inflate with a freshly inflated root.
     */
    private NotificationSettingLayout(View root) {
        this.root = root;
        newResultToggle = (Switch) root.findViewById(R.id.newResultToggle);
        newStatsToggle = (Switch) root.findViewById(R.id.newStatsToggle);
        dateChangeToggle = (Switch) root.findViewById(R.id.dateChangeToggle);
        saveButton = (Button) root.findViewById(R.id.saveButton);
    }

    /**
     * Inflates the layout without attaching it to the parent.
     */
    public static NotificationSettingLayout inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent without attaching lets its layout parameters apply to the root; the
        // caller adds getRoot to the hierarchy itself.
        return new NotificationSettingLayout(inflater.inflate(R.layout.notification_setting_layout, parent, false));
    }

    public View getRoot() {
        return root;
    }
}
