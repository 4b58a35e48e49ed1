/*
 * Parses the ZS3M text of a match, as bound in TeamGamesLoader.parseGames, into threePointsMissed
 * on that loader; text that Integer.parseInt rejects, such as "x", becomes 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ThreePointsMissedListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    ThreePointsMissedListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.threePointsMissed = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.threePointsMissed = 0;
        }
    }
}
