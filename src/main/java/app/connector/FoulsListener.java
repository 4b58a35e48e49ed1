/*
 * Writes the integer text of the element that TeamPlayersLoader.parsePlayers binds it to into the
 * loader's fouls field, and writes 0 when Integer.parseInt throws, for example on "3 ".
 */
package app.connector;

import android.sax.EndTextElementListener;

final class FoulsListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    FoulsListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.fouls = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.fouls = 0;
        }
    }
}
