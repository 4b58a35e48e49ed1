/*
 * Parses the ended element's text as an int into the team players loader's twoPointsAttempted.
 * Text that parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersTwoPointsAttemptedListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    TeamPlayersTwoPointsAttemptedListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.twoPointsAttempted = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.twoPointsAttempted = 0;
        }
    }
}
