/*
 * Parses the ZS2PM text of a match, as bound in TeamGamesLoader.parseGames, into twoPointsMissed;
 * text that Integer.parseInt rejects, such as "1.5", becomes 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TwoPointsMissedListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TwoPointsMissedListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.twoPointsMissed = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.twoPointsMissed = 0;
        }
    }
}
