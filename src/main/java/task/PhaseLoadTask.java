package task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.connector.CompetitionConnector;
import app.connector.PhaseLoader;
import app.util.CompatUtils;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the leagues of a season, category (female flag) and area, then the phases of each league
 * in league order. They are cached under the hash of "season_category_area".
 */
public final class PhaseLoadTask extends AsyncTask<Void, Void, List<Phase>> {
    private final Handler handler;
    private final DataCallback<Phase> callback;
    private final Context context;
    private final String season;
    private final String category;
    private final String area;

    public <F extends Fragment & DataCallback<Phase>> PhaseLoadTask(Handler handler, F fragment, String season, String category, String area) {
        this.handler = handler;
        this.callback = fragment;
        this.context = fragment.getActivity();
        this.season = season;
        this.category = category;
        this.area = area;
    }

    @Override
    protected List<Phase> doInBackground(Void... params) {
        CompetitionConnector connector = new CompetitionConnector(context, season, category, area);
        connector.load();
        // An unreachable server gives null, so the phases on screen and in the cache stay.
        if (!connector.isConnected()) {
            return null;
        }
        List<League> leagues = connector.parseCompetitions();
        ArrayList<Phase> phases = new ArrayList<Phase>();
        for (League league : leagues) {
            PhaseLoader loader = new PhaseLoader(context);
            loader.setLeague(league);
            loader.load();
            if (!loader.isConnected()) {
                return null;
            }
            phases.addAll(loader.fetch());
        }
        connector.save(String.format("%s_%s_%s", season, category, area).hashCode(), phases, Phase.class);
        return phases;
    }

    @Override
    protected void onPostExecute(List<Phase> result) {
        CompatUtils.notifyListResult(callback, handler, result);
    }
}
