/*
 * Fills the PlayerStatsLoader's weight with the int in each ended element's text, replacing
 * whatever an earlier element stored. A sign is accepted, so "-1" stores -1.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class WeightListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    WeightListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Writes parent.weight from the text; a value such as abc or 12.5 yields 0.
        try {
            parent.weight = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.weight = 0;
        }
    }
}
