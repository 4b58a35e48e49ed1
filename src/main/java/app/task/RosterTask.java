/*
 * Runs one of two loads picked by mode and delivers the result on the UI thread in the matching
 * way. Mode 0 hands the adverts to the fragment as a PartnerCallback and sends message 0, or -1
 * when nothing came back. Any other mode, not only 1, loads the roster and goes through
 * CompatUtils.notifyListResult, as ListTask does. The fragment must implement the interface of its
 * mode, or the cast in onPostExecute throws ClassCastException.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.callback.PartnerCallback;
import app.connector.AdvertLoader;
import app.connector.TeamPlayersLoader;
import app.tournament.ListItem;
import app.tournament.MediaLink;
import app.util.CompatUtils;

import java.util.List;

/**
 * Mode 0 loads the partner adverts of position id in the league for a PartnerCallback, cached
 * under the league id. Mode 1 loads the roster of team id in the league for a
 * DataCallback&lt;ListItem&gt;, cached under a key that names the team and the league.
 */
public final class RosterTask extends AsyncTask<Void, Void, List> {
    private final Handler handler;
    private final Fragment fragment;
    private final Context context;
    private final int id;
    private final int leagueId;
    private final int mode;

    public RosterTask(Handler handler, Fragment fragment, int id, int leagueId, int mode) {
        this.handler = handler;
        this.fragment = fragment;
        // Taken at construction and used by both loaders. It is null if the fragment was not
        // attached then.
        this.context = fragment.getActivity();
        this.id = id;
        this.leagueId = leagueId;
        this.mode = mode;
    }

    @Override
    protected List doInBackground(Void... params) {
        // An unreachable server gives null, so the list on screen and in the cache stays.
        if (mode == 0) {
            AdvertLoader loader = new AdvertLoader(context, id, leagueId);
            loader.load();
            List<MediaLink> partners = loader.fetch();
            // The advert loader reports an unreachable server by returning a null list rather than
            // through isConnected, so only a non-null list is saved.
            if (partners != null) {
                loader.save(leagueId, partners, MediaLink.class);
            }
            return partners;
        }
        TeamPlayersLoader loader = new TeamPlayersLoader(context, id, leagueId);
        loader.loadPlayers();
        if (!loader.isConnected()) {
            return null;
        }
        List<ListItem> roster = loader.parsePlayers();
        // For team 12 in league 3, the key is the hashCode of team_12_league_3. Readers must build
        // the same string to find the roster, and two different strings can share a hash.
        loader.save(String.format("team_%s_league_%s", id, leagueId).hashCode(), roster, ListItem.class);
        return roster;
    }

    @Override
    protected void onPostExecute(List result) {
        if (mode == 0) {
            if (result != null) {
                ((PartnerCallback) fragment).setPartners(result);
            }
            // The handler gets a message either way, so the screen is refreshed, for example to
            // hide progress, even when nothing loaded.
            handler.sendEmptyMessage(result != null ? 0 : -1);
        } else {
            CompatUtils.notifyListResult((DataCallback) fragment, handler, result);
        }
    }
}
