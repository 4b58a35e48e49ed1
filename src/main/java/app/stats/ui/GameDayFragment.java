/*
 * Shows the games of one region and one date in an expandable list grouped by division. loadGames
 * first shows any cached list and then starts a GameLoader, which reports back through this
 * DataCallback with setItems and updateViews. The region and date come from the fragment
 * arguments, and changeRegion can replace the region later. The scroll position is kept across
 * recreation through the saved list state and the first visible row with its offset. Dropping
 * games in onDestroyView makes the next onCreateView load again.
 */
package app.stats.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import adapters.GameScheduleAdapter;
import app.tournament.Division;
import app.util.CompatUtils;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.GameDetailActivity;
import app.handler.FragmentCallback;
import tasks.GameLoader;
import app.callback.DataCallback;

import java.util.List;

/**
 * Shows games for a region and certain day. Games are grouped by categories which correspond to rows in Expandable list view.
 */
public class GameDayFragment extends ListFragment implements DataCallback<Division> {

  private String regionId;
  private String gameDate;
  private View rootView;
  private ProgressBar progressBar;
  private List<Division> games;
  private ExpandableListView listView;
  private Parcelable listState;
  private int listPosition;
  private int itemPosition;

  private void loadGames() {
    try {
        // The cache key is the region string joined with the date string and read as an int. If it
        // is not a number or does not fit, the exception is caught and only logged.
        games = CompatUtils.readCachedList(Integer.parseInt(regionId + gameDate), getContext(), Division.class, Division[].class);
        updateViews();
    } catch (Exception e) {
        Log.w("FileCacheJsonLoader", e);
    }
    // The network loader runs whether or not the cache read worked, so cached games are shown
    // first and replaced when fresh data arrives.
    new GameLoader(new FragmentCallback(this), this).execute(new String[]{gameDate, regionId});
  }

  @Override
  public void updateViews() {
      listView = (ExpandableListView) rootView.findViewById(android.R.id.list);
      // The loader may answer after the view is gone. In that case, nothing is touched.
      if (listView == null) return;
      progressBar.setVisibility(View.GONE);

      // With games still null, only the progress bar is hidden and the list stays empty.
      if (games != null) {
          listView.setDivider(getResources().getDrawable(R.drawable.list_view_divider));
          listView.setDividerHeight(2);
          listView.setChildDivider(getResources().getDrawable(R.drawable.list_view_divider));

        TextView emptyLabel = (TextView) rootView.findViewById(R.id.tv_empty);
        // An empty day shows the no-games label and takes away the games shown before.
        if (games.isEmpty()) {
          listView.setAdapter((ExpandableListAdapter) null);
          emptyLabel.setVisibility(View.VISIBLE);
          emptyLabel.setText(getResources().getString(R.string.no_games));
        } else {
          emptyLabel.setVisibility(View.GONE);
          ExpandableListAdapter adapter = new GameScheduleAdapter(getActivity(), games);
          listView.setAdapter(adapter);
          listView.invalidate();

          ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
              @Override
              public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                  ExpandableListAdapter adapter = listView.getExpandableListAdapter();
                  Game game = (Game) adapter.getChild(groupPosition, childPosition);
                  // The detail screen gets the game and the id of the league of the game's phase.
                  GameDetailActivity.launch(GameDayFragment.this.getActivity(), game, game.getPhase().getLeague().getId(), true);
                  return true;
              }
          };
          listView.setOnChildClickListener(onChildClickListener);
          // The saved list state is restored first, then the scroll is set to the saved first row
          // and its pixel offset. Both are 0 when nothing was saved.
          if (listState != null)
            listView.onRestoreInstanceState(listState);
          listView.setSelectionFromTop(listPosition, itemPosition);
        }
      }
  }

  @Override
  public void setItems(List<Division> games) {
    this.games = games;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments are set by DayViewFragment's pager adapter with the formatted date and the
    // region id.
    if (getArguments() != null) {
      gameDate = getArguments().getString("cz.cbflib.gameDate");
      regionId = getArguments().getString("cz.cbflib.regionId");
    }
    if (savedInstanceState != null) {
      listState = savedInstanceState.getParcelable("listState");
      listPosition = savedInstanceState.getInt("listPosition");
      itemPosition = savedInstanceState.getInt("itemPosition");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rootView = inflater.inflate(R.layout.expandable_list, container, false);
    progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

    // Games are loaded only when none are held. onDestroyView clears them, so a recreated view
    // always loads again.
    if (games == null) {
      loadGames();
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    if (listView != null) listView.setAdapter((ExpandableListAdapter) null);
    // Clearing games here forces a reload the next time the view is created.
    games = null;
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (listView != null) {
       listState = listView.onSaveInstanceState();
       // The first visible position and the top offset of its view, in pixels, are saved. The
       // offset is 0 if the list has no child views.
       listPosition = listView.getFirstVisiblePosition();
       View item = listView.getChildAt(0);
       itemPosition = item == null ? 0 : item.getTop();

      outState.putParcelable("listState", listState);
      outState.putInt("listPosition", listPosition);
      outState.putInt("itemPosition", itemPosition);
    }
  }

  /**
   * Changes region for which games are displayed.
   *
   * @param region
   *        for which games are to be displayed
   */
  public final void changeRegion(String region) {
    regionId = region;
    games = null;
    // The null checks allow this method to run before the view exists. In that case, only the
    // region and games change before the load.
    if (listView != null) listView.setAdapter((ExpandableListAdapter) null);
    if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    loadGames();
  }
}
