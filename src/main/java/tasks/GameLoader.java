package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.GameDayConnector;
import app.tournament.Division;
import app.util.CompatUtils;

import java.util.List;

/**
 * Loads the games of one day in one area (execute(date, area)), grouped by division. They are
 * cached under the number the area and date strings join to, as the day view reads them.
 */
public final class GameLoader extends AsyncTask<String, Void, List<Division>> {
    private final Handler handler;
    private final DataCallback<Division> callback;
    private final Context context;

    public <F extends Fragment & DataCallback<Division>> GameLoader(Handler handler, F fragment) {
        this.handler = handler;
        this.callback = fragment;
        this.context = fragment.getActivity();
    }

    @Override
    protected List<Division> doInBackground(String... params) {
        String date = params[0];
        String area = params[1];
        GameDayConnector connector = new GameDayConnector(context, date, area);
        connector.load();
        // An unreachable server gives null, so the games on screen and in the cache stay.
        if (!connector.isConnected()) {
            return null;
        }
        List<Division> divisions = connector.parseDay();
        try {
            connector.save(Integer.parseInt(area + date), divisions, Division.class);
        } catch (NumberFormatException e) {
            // No number to cache under, as the day view finds when it reads.
            Log.w("FileCacheJsonLoader", e);
        }
        return divisions;
    }

    @Override
    protected void onPostExecute(List<Division> result) {
        CompatUtils.notifyListResult(callback, handler, result);
    }
}
