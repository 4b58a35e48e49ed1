/*
 * Parses the ZS1P text of a match, as bound in TeamGamesLoader.parseGames, into that loader's
 * freeThrowsMade field; text that is not an integer, such as "2a", becomes 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class FreeThrowsMadeListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    FreeThrowsMadeListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.freeThrowsMade = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.freeThrowsMade = 0;
        }
    }
}
