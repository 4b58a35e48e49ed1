package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.TeamGamesLoader;
import app.util.CompatUtils;
import cz.meldaro.model.Game;

import java.util.List;

/**
 * Loads a team's finished games in a league with the team's stat line in each, cached under
 * league id + team id.
 */
public final class TeamStatsTask extends AsyncTask<Void, Void, List<Game>> {
    private final Handler handler;
    private final DataCallback<Game> callback;
    private final Context context;
    private final int teamId;
    private final int leagueId;

    public <F extends Fragment & DataCallback<Game>> TeamStatsTask(Handler handler, F fragment, int teamId, int leagueId) {
        this.handler = handler;
        this.callback = fragment;
        this.context = fragment.getActivity();
        this.teamId = teamId;
        this.leagueId = leagueId;
    }

    @Override
    protected List<Game> doInBackground(Void... params) {
        TeamGamesLoader loader = new TeamGamesLoader(context, teamId, leagueId);
        loader.loadGames();
        // An unreachable server gives null, so the games on screen and in the cache stay.
        if (!loader.isConnected()) {
            return null;
        }
        List<Game> games = loader.parseGames();
        loader.save(leagueId + teamId, games, Game.class);
        return games;
    }

    @Override
    protected void onPostExecute(List<Game> result) {
        CompatUtils.notifyListResult(callback, handler, result);
    }
}
