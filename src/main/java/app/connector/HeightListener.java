/*
 * Parses the height text of a playerstatcount into TeamPlayersLoader.height; a decimal such as
 * "198.5" fails Integer.parseInt and is stored as 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class HeightListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    HeightListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.height = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.height = 0;
        }
    }
}
