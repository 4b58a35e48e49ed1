/*
 * Parses the ended element's text as an int into the team games loader's steals. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesStealsListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamGamesStealsListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.steals = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.steals = 0;
        }
    }
}
