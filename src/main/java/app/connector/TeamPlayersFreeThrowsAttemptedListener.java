/*
 * Parses the ended element's text as an int into the team players loader's freeThrowsAttempted.
 * Text that parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayersFreeThrowsAttemptedListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    TeamPlayersFreeThrowsAttemptedListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.freeThrowsAttempted = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.freeThrowsAttempted = 0;
        }
    }
}
