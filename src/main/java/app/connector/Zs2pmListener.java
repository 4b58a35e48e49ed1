package app.connector;

import android.sax.EndTextElementListener;

final class Zs2pmListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    Zs2pmListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Parses the text into parent.zs2pm; zs2pm becomes 0 when parseInt fails.
        try {
            parent.zs2pm = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.zs2pm = 0;
        }
    }
}
