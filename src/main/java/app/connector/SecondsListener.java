package app.connector;

import android.sax.EndTextElementListener;

final class SecondsListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    SecondsListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Stores the parsed text in parent.factor; unparsable input sets factor to 0, not
        // unchanged.
        try {
            parent.factor = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.factor = 0;
        }
    }
}
