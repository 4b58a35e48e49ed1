/*
 * Parses the ended element's text as an int into the player stats loader's zbl. Text that parseInt
 * rejects sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ZblListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    ZblListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.zbl = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.zbl = 0;
        }
    }
}
