package app.stats.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.ListFragment;

import app.list.ListRowAdapter;
import app.callback.DataCallback;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for show games in a phase.
 */
public abstract class GameListFragment extends ListFragment implements DataCallback<Game> {

  private List<Game> games = new ArrayList<Game>();
  private int teamId;

  @Override
  public void updateViews() {
    // Games can be null after setItems(null) or after a restore without the key. In that case the
    // current adapter is left in place.
    if (games != null) setListAdapter(new ListRowAdapter(getActivity(), games));
  }

  @Override
  public void setItems(List<Game> games) {
    this.games = games;
  }

  public abstract void loadGames();

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      teamId = savedInstanceState.getInt("cz.cbflib.teamId");
      // The restored list replaces the default empty list and may be null.
      games = savedInstanceState.getParcelableArrayList("cz.cbflib.game");
      setListAdapter(new ListRowAdapter(getActivity(), games));
    } else if (getArguments().getBoolean("cz.cbflib.autoload")) {
      loadGames();
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      getArguments().getInt("cz.cbflib.phaseId");
      teamId = getArguments().getInt("cz.cbflib.teamId");
    }
  }

  @Override
  public void onDestroyView() {
    // Detaches the adapter before the list view is torn down. A restore or updateViews sets a
    // new one.
    setListAdapter(null);
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt("cz.cbflib.teamId", teamId);
    // The cast needs games to be an ArrayList, so any other List passed to setGames fails here.
    outState.putParcelableArrayList("cz.cbflib.game", (ArrayList<Game>) games);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getListView().setScrollingCacheEnabled(false);
    getListView().setDivider(getResources().getDrawable(R.drawable.list_view_divider));
    getListView().setDividerHeight(2);
  }
}
