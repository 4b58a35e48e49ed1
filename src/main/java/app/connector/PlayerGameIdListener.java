/*
 * Parses a game id element into PlayerStatsLoader.gameId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PlayerGameIdListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    PlayerGameIdListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Non-integer text stores 0, as the sibling listeners do.
        try {
            // For example, "305" stores 305, while "305a" or an empty text stores 0.
            parent.gameId = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.gameId = 0;
        }
    }
}
