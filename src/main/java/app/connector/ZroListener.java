/*
 * Parses the ended element's text as an int into the player stats loader's zro. Text that parseInt
 * rejects sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ZroListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    ZroListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.zro = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.zro = 0;
        }
    }
}
