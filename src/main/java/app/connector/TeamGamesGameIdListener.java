/*
 * Parses a game id element into TeamGamesLoader.gameId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesGameIdListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamGamesGameIdListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Stores parent.gameId; non-integer text stores 0, so 0 also means unparsable.
        try {
            // For example, "500" stores 500, while "5e2" stores 0 because parseInt takes only
            // decimal digits.
            parent.gameId = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.gameId = 0;
        }
    }
}
