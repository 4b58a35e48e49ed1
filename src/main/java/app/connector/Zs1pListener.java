/*
 * Parses the ended element's text as an int into the player stats loader's zs1p. Text that
 * parseInt rejects sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class Zs1pListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    Zs1pListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.zs1p = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.zs1p = 0;
        }
    }
}
