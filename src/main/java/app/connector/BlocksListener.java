/*
 * Stores the text of each ZBL element, as bound in TeamPlayersLoader.parsePlayers, in the loader's
 * blocks field; text that Integer.parseInt rejects, such as "4.0", stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class BlocksListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    BlocksListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.blocks = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.blocks = 0;
        }
    }
}
