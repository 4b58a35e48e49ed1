/*
 * Fetches one player's games and profile for a league off the UI thread through PlayerStatsLoader,
 * copies the profile onto the Player the fragment already holds, and caches both. It then hands
 * the games to CompatUtils.notifyListResult on the UI thread, and the context it uses is the
 * fragment's activity as read when the task is constructed.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.connector.PlayerStatsLoader;
import app.fragment.PlayerDetailFragment;
import app.util.CompatUtils;
import cz.meldaro.model.Game;
import cz.meldaro.model.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a player's games in a league and fills the fragment's player with the profile that comes
 * with them (birth date, height, weight, and the photo for an adult). Games and player are cached
 * under a key that names the player and the league.
 */
public final class PlayerStatsTask extends AsyncTask<Void, Void, List<Game>> {
    private final Handler handler;
    private final PlayerDetailFragment fragment;
    private final Context context;
    private final int playerId;
    private final int leagueId;

    public PlayerStatsTask(Handler handler, PlayerDetailFragment fragment, int playerId, int leagueId) {
        this.handler = handler;
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.playerId = playerId;
        this.leagueId = leagueId;
    }

    @Override
    protected List<Game> doInBackground(Void... params) {
        PlayerStatsLoader loader = new PlayerStatsLoader(context, playerId, leagueId);
        loader.load();
        // An unreachable server gives null, so the games on screen and in the cache stay.
        if (!loader.isConnected()) {
            return null;
        }
        List<Game> games = loader.parseGames();
        Player player = fragment.getPlayer();
        player.setBirthdate(loader.getBirthDate());
        player.setHeight(loader.getHeight());
        player.setWeight(loader.getWeight());
        player.setPhotoUrl(loader.isAbove18() ? loader.getPath() + loader.getNameOnDisk() : null);
        List<Player> players = new ArrayList<Player>();
        players.add(player);
        // Player 31 in league 9 hashes the string player_31_league_9; games and player share that
        // key and are told apart by element class.
        int key = String.format("player_%s_league_%s", playerId, leagueId).hashCode();
        loader.save(key, games, Game.class);
        loader.save(key, players, Player.class);
        return games;
    }

    @Override
    protected void onPostExecute(List<Game> result) {
        CompatUtils.notifyListResult(fragment, handler, result);
    }
}
