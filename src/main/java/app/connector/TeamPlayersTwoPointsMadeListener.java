/*
 * Parses the ended element's text as an int into the team players loader's twoPointsMade. Text
 * that parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersTwoPointsMadeListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    TeamPlayersTwoPointsMadeListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.twoPointsMade = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.twoPointsMade = 0;
        }
    }
}
