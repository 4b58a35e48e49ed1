/*
 * Parses the bident text of a match, as bound in TeamGamesLoader.parseGames, into teamBIdent; a
 * value that is not an integer is stored as 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamBIdListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamBIdListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.teamBIdent = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.teamBIdent = 0;
        }
    }
}
