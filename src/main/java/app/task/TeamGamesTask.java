/*
 * Fetches a phase's schedule as rounds and flattens it into one list, keeping only the games whose
 * home or guest id equals the team id given at construction. The nested loops append in iteration
 * order, so the order of rounds and the order of games within each round are kept. The filtered
 * list is cached, then returned.
 */
package app.task;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.ScheduleConnector;
import app.tournament.Round;
import cz.meldaro.model.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the games of the phase passed to execute and keeps those the team plays, home or away,
 * in schedule order. They are cached under a key that names the phase and the team.
 */
public final class TeamGamesTask extends ListTask<Integer, Game> {
    /**
     * Team whose games are kept; fixed for the life of the task.
     */
    private final int teamId;

    public <F extends Fragment & DataCallback<Game>> TeamGamesTask(Handler handler, F fragment, int teamId) {
        super(handler, fragment);
        this.teamId = teamId;
    }

    @Override
    protected List<Game> doInBackground(Integer... params) {
        int phaseId = params[0];
        ScheduleConnector connector = new ScheduleConnector(activity);
        connector.openUrl(String.valueOf(phaseId));
        // An unreachable server gives null, so the games on screen and in the cache stay.
        if (!connector.isConnected()) {
            return null;
        }
        List<Round> rounds = connector.readGames();
        ArrayList<Game> games = new ArrayList<Game>();
        for (Round round : rounds) {
            for (Game game : round.getGames()) {
                // A single or-test, so a game is added at most once even if both ids match.
                if (game.getHomeId() == teamId || game.getGuestId() == teamId) {
                    games.add(game);
                }
            }
        }
        // An empty list is still saved when the team plays no game in the phase. Key example:
        // phase 7, team 15 hashes the string "phase_7_team_15".
        connector.save(String.format("phase_%s_team_%s", phaseId, teamId).hashCode(), games, Game.class);
        return games;
    }
}
