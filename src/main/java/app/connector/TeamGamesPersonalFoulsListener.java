/*
 * Parses the ended element's text as an int into the team games loader's personalFouls. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesPersonalFoulsListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamGamesPersonalFoulsListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.personalFouls = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.personalFouls = 0;
        }
    }
}
