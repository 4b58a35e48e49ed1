package app.connector;

import android.sax.EndTextElementListener;

final class MinutesListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    MinutesListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Parses the text into parent.zpf; zpf becomes 0 when parseInt fails.
        try {
            parent.zpf = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.zpf = 0;
        }
    }
}
