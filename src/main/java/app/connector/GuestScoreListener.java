/*
 * Stores the text of its element as the PlayerStatsLoader's guest score, using 0 for text that is
 * not a plain integer.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class GuestScoreListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    GuestScoreListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // For example, "87" becomes 87, while an empty string fails to parse and becomes 0.
        try {
            parent.guestScore = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.guestScore = 0;
        }
    }
}
