/*
 * Shows a team's per-game statistics in one league. onResume shows a copy cached under the hash of
 * a league and team name, then starts a TeamStatsTask for fresh data. setItems stores a result,
 * and updateViews hides the progress bar and builds a StatsAdapter with the team_stats_row layout.
 * Tapping a row opens that game's detail under this fragment's leagueId.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;

import adapters.StatsAdapter;
import app.callback.DataCallback;
import app.handler.FragmentCallback;
import app.task.TeamStatsTask;
import app.util.CompatUtils;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.GameDetailActivity;

import java.util.List;

public class TeamStatsFragment extends ListFragment implements DataCallback<cz.meldaro.model.Game> {

    private int teamId;
    private int leagueId;
    private List<cz.meldaro.model.Game> games;
    private ProgressBar progressBar;

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // Positions map straight onto games, as the adapter was built from that same list.
        GameDetailActivity.launch(getActivity(), games.get(position), leagueId, false);
    }

    @Override
    public final void updateViews() {
        // progressBar comes from onCreateView, so this must run only after the view exists.
        progressBar.setVisibility(View.GONE);
        if (this.games != null) {
            StatsAdapter adapter = new StatsAdapter(R.layout.team_stats_row, 1, getActivity(), this.games);
            setListAdapter(adapter);
        }
    }

    @Override
    public void setItems(List<cz.meldaro.model.Game> result) {
        this.games = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamId = getArguments().getInt("cz.cbflib.teamId");
            leagueId = getArguments().getInt("cz.cbflib.leagueId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_team_stats, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public void onDestroyView() {
        setListAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Every resume shows the cache first and fetches again, whatever is already held.
        super.onResume();
        try {
            // Cache key names the league and the team; league 3 with team 40 reads "league_3_team_40".
            games = CompatUtils.readCachedList(String.format("league_%s_team_%s", leagueId, teamId).hashCode(), this.getContext(),cz.meldaro.model.Game.class,cz.meldaro.model.Game[].class);
            this.updateViews();
        } catch (Exception e) {
            Log.w("FileCacheJsonLoader", e);
        }
		TeamStatsTask teamStatsTask = new TeamStatsTask(new FragmentCallback(this), this, teamId, leagueId);
        teamStatsTask.execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getListView().setScrollingCacheEnabled(false);
        this.getListView().setDivider(getResources().getDrawable(R.drawable.list_view_divider));
        this.getListView().setDividerHeight(2);
    }

}
