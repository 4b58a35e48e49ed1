package app.connector;

import android.sax.EndTextElementListener;

final class Zs2pmListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    Zs2pmListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    /**
     * Empty or non-integer text stores 0 instead of failing the parse.
     */
    @Override
    public void end(String body) {
        try {
            parent.zs2pm = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.zs2pm = 0;
        }
    }
}
