/*
 * Parses the ended element's text as an int into the player stats loader's zas. Text that parseInt
 * rejects sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ZasListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    ZasListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.zas = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.zas = 0;
        }
    }
}
