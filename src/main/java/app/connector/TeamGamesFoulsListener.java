/*
 * Parses the ended element's text as an int into the team games loader's fouls. Text that parseInt
 * rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesFoulsListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamGamesFoulsListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.fouls = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.fouls = 0;
        }
    }
}
