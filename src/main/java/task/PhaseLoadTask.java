/*
 * Loads in two stages on a background thread. CompetitionConnector fetches the leagues for the
 * season, category and area fixed at construction. Then one PhaseLoader per league fetches that
 * league's phases, appended in league order. Any failed connection ends the run with null before
 * anything is cached; only a full run saves and returns the combined list.
 */
package task;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.CompetitionConnector;
import app.connector.PhaseLoader;
import app.task.ListTask;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the leagues of a season, category (female flag) and area, then the phases of each league
 * in league order. They are cached under the hash of "season_category_area".
 */
public final class PhaseLoadTask extends ListTask<Void, Phase> {
    private final String season;
    private final String category;
    private final String area;

    public <F extends Fragment & DataCallback<Phase>> PhaseLoadTask(Handler handler, F fragment, String season, String category, String area) {
        super(handler, fragment);
        this.season = season;
        this.category = category;
        this.area = area;
    }

    @Override
    protected List<Phase> doInBackground(Void... params) {
        CompetitionConnector connector = new CompetitionConnector(activity, season, category, area);
        connector.load();
        // An unreachable server gives null, so the phases on screen and in the cache stay.
        if (!connector.isConnected()) {
            return null;
        }
        List<League> leagues = connector.parseCompetitions();
        ArrayList<Phase> phases = new ArrayList<Phase>();
        for (League league : leagues) {
            // A new loader for each league, so no connection state carries over between leagues.
            PhaseLoader loader = new PhaseLoader(activity);
            loader.setLeague(league);
            loader.load();
            if (!loader.isConnected()) {
                // One unreachable league discards the phases already fetched for earlier leagues.
                return null;
            }
            phases.addAll(loader.fetch());
        }
        // The key hashes the three strings joined by underscores; a null value is formatted as the
        // text null.
        connector.save(String.format("%s_%s_%s", season, category, area).hashCode(), phases, Phase.class);
        return phases;
    }
}
