/*
 * Parses the ZS2PP text of a match, as bound in TeamGamesLoader.parseGames, into twoPointsMade;
 * text that is not an integer, such as "5 ", becomes 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TwoPointsMadeListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TwoPointsMadeListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.twoPointsMade = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.twoPointsMade = 0;
        }
    }
}
