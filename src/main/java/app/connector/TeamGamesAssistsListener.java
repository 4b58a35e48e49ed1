/*
 * Parses the ended element's text as an int into the team games loader's assists. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesAssistsListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamGamesAssistsListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.assists = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.assists = 0;
        }
    }
}
