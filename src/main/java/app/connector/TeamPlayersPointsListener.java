/*
 * Writes the points text of each ended element into the TeamPlayersLoader passed in, as an int.
 * Values past the int range, such as 3000000000, also store 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersPointsListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    TeamPlayersPointsListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    /**
     * Empty or non-integer text stores 0, so it reads like a real zero.
     */
    @Override
    public void end(String body) {
        try {
            parent.points = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.points = 0;
        }
    }
}
