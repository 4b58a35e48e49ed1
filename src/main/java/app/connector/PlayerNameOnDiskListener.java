/*
 * Copies the ended element's text into the player stats loader's nameOnDisk, replacing any earlier
 * value.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PlayerNameOnDiskListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    PlayerNameOnDiskListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        parent.nameOnDisk = body;
    }
}
