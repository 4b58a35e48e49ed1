/*
 * Parses the ended element's text as an int into the player stats loader's zrd. Text that parseInt
 * rejects sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ZrdListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    ZrdListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.zrd = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.zrd = 0;
        }
    }
}
