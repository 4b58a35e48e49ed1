/*
 * Parses a phase id element into ScheduleConnector.phaseId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class SchedulePhaseIdListener implements EndTextElementListener {
    final ScheduleConnector parent;

    SchedulePhaseIdListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Writes parent.phaseId; non-numeric text stores 0 instead of propagating the exception.
        try {
            // Only read when the round element ends, so an id that ends after round in a game does
            // not reach that game's Round.
            parent.phaseId = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.phaseId = 0;
        }
    }
}
