/*
 * Handles the round element: it parses the round number, builds a Round from it and the current
 * phase id and name, and makes the connector use the matching collected round.
 */
package app.connector;

import android.sax.EndTextElementListener;

import java.util.ArrayList;
import java.util.List;

import app.tournament.Round;

final class ScheduleRoundListener implements EndTextElementListener {

    /**
     * The list readGames returns; this listener is its only writer.
     */
    final List games;
    final ScheduleConnector state;

    ScheduleRoundListener(ScheduleConnector state, ArrayList games) {
        this.state = state;
        this.games = games;
    }

    @Override
    public final void end(String s) {
        try {
        	// round falls back to 0 on bad text.
        	state.round = Integer.parseInt(s);
        } catch (NumberFormatException e) {
        	state.round = 0;
        }
        // A new Round is built every time, for example round 3 with phaseId 10, and then looked up
        // among those already collected.
        state.gameRound = new Round(state.round, state.phaseId, state.phaseName);
        // indexOf uses Round.equals; an equal round already in games replaces the new one, so each
        // appears once.
        int index = games.indexOf(state.gameRound);
        if (index == -1)
            games.add(state.gameRound);
        else
        	state.gameRound = (Round) games.get(index);
    }
}
