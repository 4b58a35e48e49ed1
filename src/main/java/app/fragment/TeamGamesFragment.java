/*
 * Lists one team's games within a phase, built on GameListFragment. loadGames clears the list and
 * shows a cached copy keyed by the hash of a phase and team name. It then starts a TeamGamesTask
 * whose Handler is a WeakHandler, which calls updateViews only while the fragment still exists and
 * is visible. onActivityCreated restores saved games, or calls loadGames when the
 * "cz.cbflib.autoload" argument is true.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.list.ListRowAdapter;
import app.stats.ui.GameListFragment;
import app.task.TeamGamesTask;
import app.util.CompatUtils;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.GameDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TeamGamesFragment extends GameListFragment {
    private int teamId;
    private int phaseId;
    /**
     * Starts as an empty list; setItems may replace it with null, and updateViews then skips the
     * adapter.
     */
    private List<Game> games = new ArrayList<>();

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        Game game = games.get(position);
        // Uses the game's own competition id, because this fragment holds no league id.
        GameDetailActivity.launch(getActivity(), game, game.getCompetitionId(),false);
    }

    @Override
    public void updateViews() {
        if (this.games != null) {
            ListRowAdapter adapter = new ListRowAdapter(getActivity(), this.games);
            setListAdapter(adapter);
        }
    }
    
    @Override
    public void setItems(List<Game> result) {
        this.games = result;
    }

    /**
     * Handler to update UI - an adapter
     */
    public static final class WeakHandler extends Handler {
        /**
         * A weak reference lets a fragment that is gone be collected while a message is still
         * pending; get() then returns null.
         */
        private final WeakReference<TeamGamesFragment> fragmentRef;

        public WeakHandler(TeamGamesFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TeamGamesFragment fragment = fragmentRef.get();
            // A fragment that is hidden or no longer added skips the redraw.
            if (fragment != null && fragment.isVisible()) {
                fragment.updateViews();
            }
        }
    }

    @Override
    public void loadGames() {
        setListAdapter(null); // clear the adapter
        try {
            // Cache key names the phase and the team; phase 10 with team 5 reads "phase_10_team_5".
            this.games = CompatUtils.readCachedList(String.format("phase_%s_team_%s", phaseId, teamId).hashCode(), this.getContext(), Game.class, Game[].class);
            this.updateViews();
        } catch (Exception e) {
            Log.w("FileCacheJsonLoader", e);
        }
        TeamGamesTask teamGamesTask = new TeamGamesTask(new WeakHandler(this), this, teamId);
        teamGamesTask.execute(phaseId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved path takes teamId and games from the bundle and does not fetch; phaseId still
        // comes from the arguments in onCreate.
        if (savedInstanceState != null) {
            teamId = savedInstanceState.getInt("cz.cbflib.teamId");
            games = savedInstanceState.getParcelableArrayList("cz.cbflib.game");
            ListRowAdapter adapter = new ListRowAdapter(getActivity(), games);
            setListAdapter(adapter);
        } else {
            // With no saved state the arguments must exist, because getArguments is used here
            // without a null check.
            boolean autoload = getArguments().getBoolean("cz.cbflib.autoload");
            if (autoload) {
                loadGames();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phaseId = getArguments().getInt("cz.cbflib.phaseId");
            teamId = getArguments().getInt("cz.cbflib.teamId");
        }
    }

    @Override
    public void onDestroyView() {
        setListAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cz.cbflib.teamId", teamId);
        outState.putParcelableArrayList("cz.cbflib.game", (ArrayList<Game>) games);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getListView().setScrollingCacheEnabled(false);
        this.getListView().setDivider(getResources().getDrawable(R.drawable.list_view_divider));
        this.getListView().setDividerHeight(2);
    }

}
