/*
 * Parses the ended element's text as an int into the team games loader's turnovers. Text that
 * parseInt rejects, such as empty text, sets it to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamGamesTurnoversListener implements EndTextElementListener {
    final TeamGamesLoader parent;

    TeamGamesTurnoversListener(TeamGamesLoader parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.turnovers = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            parent.turnovers = 0;
        }
    }
}
