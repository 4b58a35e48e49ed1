package app.connector;

import android.sax.EndTextElementListener;

final class RoundListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    RoundListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Non-integer text throws NumberFormatException out of this listener.
        parent.gameId = Integer.parseInt(s);
    }
}
