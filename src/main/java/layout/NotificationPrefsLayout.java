/*
 * Holds the views of one inflated layout so callers look each one up only once.
 */
package layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import cz.meldaro.stats.R;

/**
 * The views of notification_prefs_layout, in the manner of a generated view binding.
 */
public final class NotificationPrefsLayout {
    private final View root;
    /**
     * Looked up once at construction; the cast throws ClassCastException if the view is not a
     * Switch.
     */
    public final Switch generalNotifyToggle;
    public final Switch newsNotifyToggle;

    private NotificationPrefsLayout(View root) {
        this.root = root;
        generalNotifyToggle = (Switch) root.findViewById(R.id.generalNotifyToggle);
        newsNotifyToggle = (Switch) root.findViewById(R.id.newsNotifyToggle);
    }

    /**
     * Inflates the layout without attaching it to the parent.
     */
    public static NotificationPrefsLayout inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent without attaching lets its layout parameters apply to the root. The
        // caller attaches getRoot itself, for example by returning it from onCreateView.
        return new NotificationPrefsLayout(inflater.inflate(R.layout.notification_prefs_layout, parent, false));
    }

    public View getRoot() {
        return root;
    }
}
