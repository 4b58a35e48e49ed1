/*
 * Stores the text of its element as the PlayerStatsLoader's home score, using 0 for text that is
 * not a plain integer.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class HomeScoreListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    HomeScoreListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // For example, "92" becomes 92, while "9 2" fails to parse and becomes 0.
        try {
            parent.homeScore = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.homeScore = 0;
        }
    }
}
