/*
 * Parses a height element's integer text into PlayerStatsLoader.height.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PlayerHeightListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    PlayerHeightListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Parses the text into parent.height; invalid or overflowing numbers become 0.
        try {
            // Decimal text such as "190.5" fails parseInt and stores 0, as does text padded with
            // spaces.
            parent.height = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.height = 0;
        }
    }
}
