/*
 * Parses the ended element's text as an int into the team players loader's threePointsMade. Text
 * that parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersThreePointsMadeListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    TeamPlayersThreePointsMadeListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.threePointsMade = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.threePointsMade = 0;
        }
    }
}
