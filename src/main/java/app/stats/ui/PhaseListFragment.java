/*
 * Shows the competition phases for one season, area and category in an expandable list. loadPhases
 * clears the list, first shows any cached list for that key, and then starts a PhaseLoadTask that
 * reports to this fragment as its DataCallback: setItems stores the phases and updateViews binds a
 * new PhaseListAdapter. Tapping a child opens PhaseFragmentActivity with the chosen phase. The
 * season, area and category come from the saved-state bundle or from the arguments that
 * newInstance writes.
 */
package app.stats.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import adapters.PhaseListAdapter;

import androidx.fragment.app.ListFragment;

import app.util.CompatUtils;

import cz.meldaro.model.Phase;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.PhaseFragmentActivity;

import app.handler.FragmentCallback;

import task.PhaseLoadTask;

import java.util.List;

import app.callback.DataCallback;

/**
 * Zobrazuje jednotlivé soutěže daného pořadatele v příslušné sezóně.
 */
public class PhaseListFragment extends ListFragment implements
		DataCallback<Phase> {

	private ProgressBar mProgressBar;

	private ExpandableListView mListView;
	private int mSeasonId;
	private int mAreaId;
	private List<Phase> mPhases;
	/**
	 * Last list state saved by onSaveInstanceState, or read back from its bundle; updateViews
	 * reapplies it after binding a new adapter.
	 */
	private Parcelable listState;
	private String selectedCategory;

	private AsyncTask<Void, Void, List<Phase>> loadTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootView = inflater.inflate(R.layout.expandable_list, container,
				false);
		// Saved state takes precedence over arguments; with neither, both ids are 0 and the
		// category is null.
		if (savedInstanceState != null) {
			selectedCategory = savedInstanceState.getString("cz.meldaro.stats.selectedCategoryFemale");
			mSeasonId = savedInstanceState.getInt("cz.meldaro.stats.seasonId");
			mAreaId = savedInstanceState.getInt("cz.meldaro.stats.selectedAreaId");
			listState = savedInstanceState.getParcelable("listState");
		} else if (getArguments() != null) {
			selectedCategory = getArguments().getString("cz.meldaro.stats.selectedCategoryFemale");
			mSeasonId = getArguments().getInt("cz.meldaro.stats.seasonId");
			mAreaId = getArguments().getInt("cz.meldaro.stats.selectedAreaId");
		}

		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

		mListView = (ExpandableListView) rootView.findViewById(
				android.R.id.list);
		mListView.setDivider(getResources().getDrawable(
				R.drawable.list_view_divider));
		mListView.setDividerHeight(2);
		mListView.setChildDivider(getResources().getDrawable(
				R.drawable.list_view_divider));

		// loadPhases calls setAdapter on mListView, so it can only run after the list view has
		// been looked up here.
		loadPhases(mSeasonId, mAreaId);

		return rootView;
	}

	public void loadPhases(int season, int area) {
		mSeasonId = season;
		mAreaId = area;
		// Drops the previous selection's phases so they are not shown while the new ones load.
		mPhases = null;
		mListView.setAdapter((ExpandableListAdapter)null);
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		// show cached phases first, then start the load task
		try {

			// Season 5, category "1" and area 3 give the key "5_1_3", whose hashCode identifies
			// the cache entry.
			String cacheKey = String.format("%s_%s_%s", season, selectedCategory, area);

			mPhases = CompatUtils.readCachedList(cacheKey.hashCode(), getContext(), Phase.class, Phase[].class);
			// updateViews hides the progress bar even when the cache returns no list; a read error
			// skips it and leaves the bar visible.
			updateViews();
		} catch (Exception e) {
			Log.w("FileCacheJsonLoader", e);
		}
		try {
			// The task is stored so that onDestroyView can cancel it.
			loadTask = new PhaseLoadTask(new FragmentCallback(this), this,
					String.valueOf(mSeasonId), selectedCategory, String.valueOf(mAreaId))
			.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument keys match the saved-state keys, so onCreateView reads either source the same
	 * way.
	 */
	public static PhaseListFragment newInstance(int seasonId, int areaId, String selectedCategory) {
		PhaseListFragment fragment = new PhaseListFragment();
		Bundle args = new Bundle();
		args.putString("cz.meldaro.stats.selectedCategoryFemale", selectedCategory);
		args.putInt("cz.meldaro.stats.seasonId", seasonId);
		args.putInt("cz.meldaro.stats.selectedAreaId", areaId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void updateViews() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		// Nothing is bound until both the list view and the phase list exist.
		if (mListView != null && mPhases != null) {

			PhaseListAdapter listAdapter = new PhaseListAdapter(getActivity(),
					mPhases);

			mListView.setAdapter(listAdapter);
			mListView.invalidate();

			mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
					Intent intent = new Intent(getActivity(),
							PhaseFragmentActivity.class);
					// The child id reported by the adapter is used as an index into mPhases.
					intent.putExtra("cz.cbflib.phase", getPhases().get((int) id));
					getActivity().startActivity(intent);
					return true;
				}
			});

			// Reapplies the list state saved earlier after the new adapter is set.
			if (listState != null) {
				mListView.onRestoreInstanceState(listState);
			}
		}
	}

	@Override
	public void setItems(List<Phase> phases) {
		// Only stores the list; the view changes when updateViews is called.
		mPhases = phases;
	}

	private List<Phase> getPhases() {
		return mPhases;
	}

	@Override
	public void onDestroyView() {
		if (mListView != null) {
			mListView.setAdapter((ExpandableListAdapter)null);
		}
		// Cancelling stops a running load from delivering results after the view is gone.
		if (loadTask != null) loadTask.cancel(true);
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list state is also kept in listState for updateViews on this instance.
		if (mListView != null) {
			listState = mListView.onSaveInstanceState();
			outState.putParcelable("listState", listState);
			outState.putInt("listPosition", mListView.getFirstVisiblePosition());
			View firstElement = mListView.getChildAt(0);
			outState.putInt("itemPosition", firstElement != null ? firstElement.getTop() : 0);
		}
		// These keys match those read in onCreateView, so the same season, area and category are
		// restored.
		outState.putString("cz.meldaro.stats.selectedCategoryFemale", selectedCategory);
		outState
				.putInt("cz.meldaro.stats.seasonId", mSeasonId);
		outState
				.putInt("cz.meldaro.stats.selectedAreaId", mAreaId);
	}
}
