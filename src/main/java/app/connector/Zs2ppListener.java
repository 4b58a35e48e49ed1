/*
 * Writes the int in each ended element's text to the PlayerStatsLoader's zs2pp field, replacing
 * the earlier value. A minus sign is kept, so "-2" stores -2.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class Zs2ppListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    Zs2ppListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Stores the parsed text in parent.zs2pp; unparsable input sets zs2pp to 0, not
        // unchanged.
        try {
            parent.zs2pp = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.zs2pp = 0;
        }
    }
}
