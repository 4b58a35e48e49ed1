package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.Game2;
import app.tournament.Round;
import app.util.CompatUtils;

import java.util.List;

/**
 * Loads the rounds of the phase passed to execute and caches them under the phase id.
 */
public final class PhaseListTask extends AsyncTask<Integer, Void, List<Round>> {
    private final Handler handler;
    private final DataCallback<Round> callback;
    private final Context context;

    public <F extends Fragment & DataCallback<Round>> PhaseListTask(Handler handler, F fragment) {
        this.handler = handler;
        this.callback = fragment;
        this.context = fragment.getActivity();
    }

    @Override
    protected List<Round> doInBackground(Integer... params) {
        int phaseId = params[0];
        Game2 connector = new Game2(context);
        connector.openUrl(String.valueOf(phaseId));
        // An unreachable server gives null, so the rounds on screen and in the cache stay.
        if (!connector.isConnected()) {
            return null;
        }
        List<Round> rounds = connector.readGames();
        connector.save(phaseId, rounds, Round.class);
        return rounds;
    }

    @Override
    protected void onPostExecute(List<Round> result) {
        CompatUtils.notifyListResult(callback, handler, result);
    }
}
