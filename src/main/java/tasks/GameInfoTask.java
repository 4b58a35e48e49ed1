/*
 * Fetches a game's details off the UI thread through GameLoader and caches them as a one-element
 * list. On the UI thread it then passes the game to the fragment and messages the handler with 0,
 * or -1 when nothing loaded.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.connector.GameLoader;
import app.fragment.GameInfoFragment;
import cz.meldaro.model.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a game's details, caches them under game id + 1000000 and hands them to the fragment on
 * the UI thread before the handler redraws it.
 */
public final class GameInfoTask extends AsyncTask<Void, Void, Game> {
    private final Handler handler;
    private final GameInfoFragment fragment;
    private final Context context;
    private final int gameId;

    public GameInfoTask(Handler handler, GameInfoFragment fragment, int gameId) {
        this.handler = handler;
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.gameId = gameId;
    }

    @Override
    protected Game doInBackground(Void... params) {
        GameLoader loader = new GameLoader(context, gameId);
        loader.load();
        // Null when the server is unreachable, so the cached game stays.
        Game game = loader.fetch();
        if (game != null) {
            List<Game> games = new ArrayList<Game>();
            games.add(game);
            // Game 101 is stored under 1000101; BoxScoreTask uses 10000101 for the same game.
            loader.save(gameId + 1000000, games, Game.class);
        }
        return game;
    }

    @Override
    protected void onPostExecute(Game game) {
        // setGame receives null as well when the load failed, before the handler is told -1.
        fragment.setGame(game);
        handler.sendEmptyMessage(game != null ? 0 : -1);
    }
}
