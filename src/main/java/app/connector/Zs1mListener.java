/*
 * Writes the int in each ended element's text to the PlayerStatsLoader's zs1m field. Text like "5
 * " with a trailing space is not trimmed and stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class Zs1mListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    Zs1mListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    /**
     * Empty or non-integer text stores 0 instead of failing the parse.
     */
    @Override
    public void end(String body) {
        try {
            parent.zs1m = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.zs1m = 0;
        }
    }
}
