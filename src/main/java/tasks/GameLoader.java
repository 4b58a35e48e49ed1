/*
 * Downloads one day's games for an area through GameDayConnector as the background step of a
 * ListTask, parses them into divisions, caches them and returns them; null means no connection.
 */
package tasks;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.GameDayConnector;
import app.task.ListTask;
import app.tournament.Division;

import java.util.List;

/**
 * Loads the games of one day in one area (execute(date, area)), grouped by division. They are
 * cached under the number the area and date strings join to, as the day view reads them.
 */
public final class GameLoader extends ListTask<String, Division> {

    public <F extends Fragment & DataCallback<Division>> GameLoader(Handler handler, F fragment) {
        super(handler, fragment);
    }

    @Override
    protected List<Division> doInBackground(String... params) {
        // Params must be the date then the area; the date is digits only, e.g. 20200301.
        String date = params[0];
        String area = params[1];
        GameDayConnector connector = new GameDayConnector(activity, date, area);
        connector.load();
        // An unreachable server gives null, so the games on screen and in the cache stay.
        if (!connector.isConnected()) {
            return null;
        }
        List<Division> divisions = connector.parseDay();
        try {
            // Area 1 and date 20200301 join to 120200301. A longer area, e.g. 25, gives
            // 2520200301, past the int range, so the save is skipped but the divisions are still
            // returned.
            connector.save(Integer.parseInt(area + date), divisions, Division.class);
        } catch (NumberFormatException e) {
            // No number to cache under, as the day view finds when it reads.
            Log.w("FileCacheJsonLoader", e);
        }
        return divisions;
    }
}
