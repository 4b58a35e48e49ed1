/*
 * Stores the ZST text of a playerstatcount in TeamPlayersLoader.steals, as bound in parsePlayers;
 * text that Integer.parseInt rejects, such as "1,5", stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class StealsListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    StealsListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.steals = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.steals = 0;
        }
    }
}
