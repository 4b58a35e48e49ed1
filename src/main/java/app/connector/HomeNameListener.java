/*
 * Copies the home-name element's text into PlayerStatsLoader.homeName.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class HomeNameListener implements EndTextElementListener {
    /**
     * Loader whose homeName each later element overwrites.
     */
    final PlayerStatsLoader parent;

    HomeNameListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Stores the element text unchanged in parent.homeName.
        parent.homeName = s;
    }
}
