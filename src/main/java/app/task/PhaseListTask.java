/*
 * Takes the phase id as the first execute argument, fetches that phase's schedule through
 * ScheduleConnector, and returns the rounds for ListTask to deliver. The same number is both the
 * URL argument and the cache key.
 */
package app.task;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.ScheduleConnector;
import app.tournament.Round;

import java.util.List;

/**
 * Loads the rounds of the phase passed to execute and caches them under the phase id.
 */
public final class PhaseListTask extends ListTask<Integer, Round> {

    public <F extends Fragment & DataCallback<Round>> PhaseListTask(Handler handler, F fragment) {
        super(handler, fragment);
    }

    @Override
    protected List<Round> doInBackground(Integer... params) {
        // Only params[0] is read. Calling execute with no argument throws
        // ArrayIndexOutOfBoundsException, and a null argument throws NullPointerException when it
        // is unboxed.
        int phaseId = params[0];
        ScheduleConnector connector = new ScheduleConnector(activity);
        connector.openUrl(String.valueOf(phaseId));
        // An unreachable server gives null, so the rounds on screen and in the cache stay.
        if (!connector.isConnected()) {
            return null;
        }
        List<Round> rounds = connector.readGames();
        // Saved before returning, so the cache holds exactly what the screen is given.
        connector.save(phaseId, rounds, Round.class);
        return rounds;
    }
}
