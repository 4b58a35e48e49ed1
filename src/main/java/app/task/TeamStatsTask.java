/*
 * Fetches one team's games in one league through TeamGamesLoader. The team and league ids are
 * fixed at construction, so execute takes no arguments. loadGames runs first, then the connection
 * is checked, and only then are the games parsed, cached and returned.
 */
package app.task;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.TeamGamesLoader;
import cz.meldaro.model.Game;

import java.util.List;

/**
 * Loads a team's finished games in a league with the team's stat line in each, cached under a key
 * that names the league and the team.
 */
public final class TeamStatsTask extends ListTask<Void, Game> {
    private final int teamId;
    private final int leagueId;

    public <F extends Fragment & DataCallback<Game>> TeamStatsTask(Handler handler, F fragment, int teamId, int leagueId) {
        super(handler, fragment);
        this.teamId = teamId;
        this.leagueId = leagueId;
    }

    @Override
    protected List<Game> doInBackground(Void... params) {
        TeamGamesLoader loader = new TeamGamesLoader(activity, teamId, leagueId);
        loader.loadGames();
        // An unreachable server gives null, so the games on screen and in the cache stay.
        if (!loader.isConnected()) {
            return null;
        }
        List<Game> games = loader.parseGames();
        // Key example: league 3, team 15 hashes "league_3_team_15"; the league_ prefix differs
        // from the phase_ prefix TeamGamesTask uses for the same numbers.
        loader.save(String.format("league_%s_team_%s", leagueId, teamId).hashCode(), games, Game.class);
        return games;
    }
}
