/*
 * Parses the ended element's text as a decimal int and stores it in the schedule connector's
 * competitionId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class GameCompetitionIdListener implements EndTextElementListener {
    final ScheduleConnector parent;

    GameCompetitionIdListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.competitionId = Integer.parseInt(body);
        } catch (NumberFormatException ex) {
            // Text that parseInt rejects, such as "abc" or an empty string, sets competitionId to
            // 0.
            parent.competitionId = 0;
        }
    }
}
