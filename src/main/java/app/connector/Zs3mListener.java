/*
 * Puts each closed element's parsed integer into the loader's zs3m field. Unparseable text writes
 * 0, so the value does not carry over from the previous game.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class Zs3mListener implements EndTextElementListener {
    final PlayerStatsLoader loader;

    Zs3mListener(PlayerStatsLoader playerStatsLoader) {
        this.loader = playerStatsLoader;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        try {
            this.loader.zs3m = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            this.loader.zs3m = 0;
        }
    }
}
