/*
 * Shows a team's roster for one league. Team and league ids come from the arguments. onResume
 * reads the cached roster, then starts RosterTask, which hands its items to setItems and, through
 * FragmentCallback, triggers updateViews. Tapping a row opens PlayerFragmentActivity with that
 * player and the league id, under the same keys PlayerDetailFragment reads.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;

import adapters.StatsAdapter;
import app.handler.FragmentCallback;
import app.callback.DataCallback;
import app.task.RosterTask;
import app.tournament.ListItem;
import app.util.CompatUtils;

import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.PlayerFragmentActivity;

import java.util.List;

public class RosterFragment extends ListFragment
		implements
			DataCallback<ListItem> {

	// --- FIELDS ---

	private List<ListItem> roster;
	private ProgressBar progressBar;
	private int teamId;
	private int leagueId;

	// --- INTERFACE METHODS ---

	// --- LISTENERS

	// from DataCallback<ListItem>

	@Override
	public void updateViews() {
		// Needs onCreateView to have run, since progressBar is set there.
		progressBar.setVisibility(View.GONE);
		// A null roster leaves the list as it was and only hides the progress bar.
		if (roster != null) {
			setListAdapter(new StatsAdapter(
					R.layout.roster_row,
					0, getActivity(),
					roster));
		}
	}

	// from DataCallback<ListItem>

	@Override
	public void setItems(List<ListItem> roster) {
		this.roster = roster;
	}

	// from ListFragment

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Activity activity = getActivity();
		Intent intent = new Intent(activity, PlayerFragmentActivity.class);
		intent.putExtra("cz.cbflib.player",
				roster.get(position).getPlayer());
		intent.putExtra("cz.cbflib.leagueId", leagueId);
		activity.startActivity(intent);
	}

	// from Fragment

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments both ids stay 0.
		if (getArguments() != null) {
			teamId = getArguments().getInt(
					"cz.cbflib.teamId");
			leagueId = getArguments().getInt(
					"cz.cbflib.leagueId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_roster, container,
				false);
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
		super.onResume();
		try {
			// The cache key names the team and the league; for example, team 40 in league 3 reads
			// "team_40_league_3". A cache failure is only logged, and the task still loads.
			roster = CompatUtils.readCachedList(String.format("team_%s_league_%s", teamId, leagueId).hashCode(),
					getContext(), ListItem.class, ListItem[].class);
		} catch (Exception e) {
			Log.w("FileCacheJsonLoader", e);
		}
		// The cached roster is only stored above; it appears once the task calls updateViews.
		RosterTask task = new RosterTask(new FragmentCallback(this),
				this, teamId, leagueId, 1);
		task.execute();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Same list setup as PlayerDetailFragment: no scrolling cache and a 2-pixel themed
		// divider.
		getListView().setScrollingCacheEnabled(false);
		getListView().setDivider(
				getResources().getDrawable(
						R.drawable.list_view_divider));
		getListView().setDividerHeight(2);
	}

}
