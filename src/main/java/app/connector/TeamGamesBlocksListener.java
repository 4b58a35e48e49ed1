/*
 * Parses the ended element's text as an int into the team games loader's blocks. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesBlocksListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamGamesBlocksListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.blocks = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.blocks = 0;
        }
    }
}
