/*
 * Parses the ended element's text as an int into the team players loader's threePointsAttempted.
 * Text that parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersThreePointsAttemptedListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    TeamPlayersThreePointsAttemptedListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.threePointsAttempted = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.threePointsAttempted = 0;
        }
    }
}
