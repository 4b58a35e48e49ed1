/*
 * Fetches one phase's team table on a background thread. The phase id is sent as the URL argument,
 * and the connector's parsed teams are saved to the cache and returned as the task result. Nothing
 * is saved when the connection fails.
 */
package app.task;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.TeamTableConnector;
import app.tournament.Standing;

import java.util.List;

/**
 * Loads the standings of the phase passed to execute and caches them under the phase id.
 */
public final class StandingsTask extends ListTask<Integer, Standing> {

    public <F extends Fragment & DataCallback<Standing>> StandingsTask(Handler handler, F fragment) {
        super(handler, fragment);
    }

    @Override
    protected List<Standing> doInBackground(Integer... params) {
        // Only the first argument is read; calling execute with no argument throws
        // ArrayIndexOutOfBoundsException.
        int phaseId = params[0];
        TeamTableConnector connector = new TeamTableConnector(activity);
        connector.openUrl(String.valueOf(phaseId));
        // An unreachable server gives null, so the table on screen and in the cache stays.
        if (!connector.isConnected()) {
            return null;
        }
        List<Standing> standings = connector.loadTeams();
        // The cache key is the plain phase id, so phase 42 is stored under 42, unlike the hashed
        // string keys of the team tasks.
        connector.save(phaseId, standings, Standing.class);
        return standings;
    }
}
