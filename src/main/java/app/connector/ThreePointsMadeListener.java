/*
 * Parses the ZS3P text of a match, as bound in TeamGamesLoader.parseGames, into threePointsMade;
 * text that is not an integer, such as "3.0", becomes 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ThreePointsMadeListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    ThreePointsMadeListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.threePointsMade = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.threePointsMade = 0;
        }
    }
}
