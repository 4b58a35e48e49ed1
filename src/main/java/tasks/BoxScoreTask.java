/*
 * Fetches a game's box score off the UI thread through GameConnector and caches it as a
 * one-element list. On the UI thread it then binds the game to the fragment and messages the
 * handler with 0 on success or -1 when nothing loaded.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.connector.GameConnector;
import app.fragment.GameBoxScoreFragment;
import cz.meldaro.model.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a game's box score, caches it under game id + 10000000 and binds it to the fragment on
 * the UI thread before the handler redraws it.
 */
public final class BoxScoreTask extends AsyncTask<Void, Void, Game> {
    private final Handler handler;
    private final GameBoxScoreFragment fragment;
    private final Context context;
    private final int gameId;

    public BoxScoreTask(Handler handler, GameBoxScoreFragment fragment, int gameId) {
        this.handler = handler;
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.gameId = gameId;
    }

    @Override
    protected Game doInBackground(Void... params) {
        GameConnector connector = new GameConnector(context, gameId);
        connector.load();
        // Null when the server is unreachable, so the cached game stays.
        Game game = connector.fetchGame();
        if (game != null) {
            List<Game> games = new ArrayList<Game>();
            games.add(game);
            // Game 101 lands at 10000101, clear of GameInfoTask's key 1000101 for the same game.
            connector.save(gameId + 10000000, games, Game.class);
        }
        return game;
    }

    @Override
    protected void onPostExecute(Game game) {
        // bindGame needs the fragment's view.
        if (game != null && fragment.isAdded() && fragment.getView() != null) {
            fragment.bindGame(game);
        }
        // The handler is messaged on every run, even when the fragment was detached and nothing
        // was bound.
        handler.sendEmptyMessage(game != null ? 0 : -1);
    }
}
