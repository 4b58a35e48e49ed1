/*
 * Converts a quarter-score element's text into ScheduleConnector.quarterScores through
 * Game.parseScores.
 */
package app.connector;

import android.sax.EndTextElementListener;

import cz.meldaro.model.Game;

final class ScheduleQuarterScoresListener implements EndTextElementListener {
    final ScheduleConnector parent;

    ScheduleQuarterScoresListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    /**
     * The stored array goes into the Game at game end, so a later game without this element gets
     * the same array.
     */
    @Override
    public final void end(String s) {
        // Whatever Game.parseScores returns for the text is stored unchanged in parent.quarterScores.
        parent.quarterScores = Game.parseScores(s);
    }
}
