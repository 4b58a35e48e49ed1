/*
 * Runs as each game element closes and turns the connector's current field values into a Game
 * added to the current round. From the game's start time and scores it also updates the round's
 * finished flag and date.
 */
package app.connector;

import android.sax.EndElementListener;

import cz.meldaro.model.Game;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;
import util.DateUtils;

/**
 * On match end, builds a Game and adds it to parent.gameRound.
 */
final class ScheduleGameEndListener implements EndElementListener {
    final ScheduleConnector parent;

    ScheduleGameEndListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    /**
     * Needs parent.gameRound to have been set by a round element in this or an earlier game,
     * because the round is used below without a check.
     */
    @Override
    public final void end() {
        // phase must hold an integer string, otherwise NumberFormatException escapes.
        Phase phase = new Phase(Integer.parseInt(parent.phase));
        // The league gets only the competition id; for example, competitionId 5 gives new
        // League(5).
        phase.setLeague(new League(parent.competitionId));
        // Without a start time the round is neither marked finished nor re-dated, and the Game
        // gets a null date.
        if (parent.gameCalendar != null) {
            // A past start time marks the round finished; its date moves to the latest game where
            // both scores exceed zero.
            if (parent.gameCalendar.before(DateUtils.now()))
                parent.gameRound.markFinished();
            // hral se zapas
            if (parent.scoreHome > 0 && parent.scoreGuest > 0
                    // a datum je neurceno nebo pozdeji
                    && (parent.gameRound.getDate() == null || parent.gameRound.getDate().before(parent.gameCalendar
                        .getTime())))
                parent.gameRound.setDate(parent.gameCalendar.getTime());
        }
        // Ids, scores, URLs and coordinates are whatever the listeners last wrote, so a field
        // missing from this game carries the earlier game's value.
        Game gme = new Game(parent.gameId, parent.competitionId, phase, parent.teamAId, parent.teamAName, parent.teamBId,
            parent.teamBName, parent.scoreHome, parent.scoreGuest,
            parent.gameCalendar == null ? null : parent.gameCalendar.getTime(), parent.quarterScores, parent.liveUrl,
            parent.latitude, parent.longitude);
        gme.setTicketUrl(parent.ticketUrl);
        // The game is added to the round's own list, so a round reused by the round listener
        // collects games from every game element that names it.
        parent.gameRound.getGames().add(gme);
    }
}
