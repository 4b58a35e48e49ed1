/*
 * Copies the guest-name element's text into PlayerStatsLoader.guestName.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class GuestNameListener implements EndTextElementListener {
    /**
     * Loader whose guestName each later element overwrites.
     */
    final PlayerStatsLoader parent;

    GuestNameListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Stores the raw text as guestName, with no trimming or checking.
        this.parent.guestName = s;
    }
}
