/*
 * Parses the ended element's text as an int into the team players loader's freeThrowsMade. Text
 * that parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersFreeThrowsMadeListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    TeamPlayersFreeThrowsMadeListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.freeThrowsMade = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.freeThrowsMade = 0;
        }
    }
}
