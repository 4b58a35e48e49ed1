/*
 * Copies a phase-name element's text into ScheduleConnector.phaseName.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text unchanged as the phase name that labels the round.
 */
final class SchedulePhaseNameListener implements EndTextElementListener {
    final ScheduleConnector game;

    SchedulePhaseNameListener(ScheduleConnector game2) {
        this.game = game2;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        // Like phaseId, this is read only when the round element ends and builds a Round.
        this.game.phaseName = body;
    }
}
