/*
 * Fills the PlayerStatsLoader's xsp with the int in each ended element's text, replacing any
 * earlier value. Surrounding spaces are not trimmed, so " 8" stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class XspListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    XspListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Parses the text into parent.xsp; on failure xsp is 0, indistinguishable from a real
        // zero.
        try {
            parent.xsp = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.xsp = 0;
        }
    }
}
