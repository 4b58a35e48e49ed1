package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.TeamTableConnector;
import app.tournament.Standing;
import app.util.CompatUtils;

import java.util.List;

/**
 * Loads the standings of the phase passed to execute and caches them under the phase id.
 */
public final class StandingsTask extends AsyncTask<Integer, Void, List<Standing>> {
    private final Handler handler;
    private final DataCallback<Standing> callback;
    private final Context context;

    public <F extends Fragment & DataCallback<Standing>> StandingsTask(Handler handler, F fragment) {
        this.handler = handler;
        this.callback = fragment;
        this.context = fragment.getActivity();
    }

    @Override
    protected List<Standing> doInBackground(Integer... params) {
        int phaseId = params[0];
        TeamTableConnector connector = new TeamTableConnector(context);
        connector.openUrl(String.valueOf(phaseId));
        // An unreachable server gives null, so the table on screen and in the cache stays.
        if (!connector.isConnected()) {
            return null;
        }
        List<Standing> standings = connector.loadTeams();
        connector.save(phaseId, standings, Standing.class);
        return standings;
    }

    @Override
    protected void onPostExecute(List<Standing> result) {
        CompatUtils.notifyListResult(callback, handler, result);
    }
}
