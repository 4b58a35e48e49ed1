package app.connector;

import android.sax.EndTextElementListener;

final class PhaseIdListener2 implements EndTextElementListener {
    final PlayerStatsLoader parent;

    PhaseIdListener2(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Parses the text into parent.height; invalid or overflowing numbers become 0.
        try {
            parent.height = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.height = 0;
        }
    }
}
