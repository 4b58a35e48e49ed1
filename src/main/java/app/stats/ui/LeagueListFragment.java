/*
 * Shows a two-page pager of PhaseListFragment pages, men first and women second, filtered by a
 * season and a region picked from two spinners in the options menu. Each choice is kept both as a
 * spinner position and as the id found at that position in the seasonIds or regionIds array.
 * Positions come from the saved-state bundle or from the application object, and onDestroyView
 * writes them back to the application. When a spinner selects a different id, the choice is logged
 * to Firebase Analytics and every child page reloads its phases. onCreate must run before
 * onCreateView, because logSelection uses the analytics instance that onCreate sets.
 */
package app.stats.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.fragment.ViewPagerFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import cz.meldaro.stats.CBFOfficialApplication;
import cz.meldaro.stats.R;

import java.util.ArrayList;

/**
 * Rodovský fragment pro fragment zobrazující seznam lig.
 * <p>
 * Vybírá pro jaké ročníky a jaké kraje mají být ligy zobrazeny.
 */
public class LeagueListFragment extends ViewPagerFragment {

	/**
	 * Only assigned in onCreateOptionsMenu; stays null if the menu was never built.
	 */
	private Spinner seasonSpinner;
	private Spinner regionSpinner;
	/**
	 * Value taken from regionIds at selectedRegionPosition; it stays 0 on a fresh onCreate until
	 * onCreateView sets it.
	 */
	private int regionId;
	private int seasonId;
	/**
	 * Index into the seasons and seasonIds arrays, which must be parallel so that a position maps
	 * to its id.
	 */
	private int selectedSeasonPosition;
	private int selectedRegionPosition;

	/**
	 * Set in onCreate; logSelection needs it, so no selection can be logged before onCreate.
	 */
	private FirebaseAnalytics firebaseAnalytics;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.activity_all_leagues, menu);

		// Each spinner is the action view of a menu item, so both exist only once the menu is
		// inflated.
		Spinner actionSpinner = (Spinner) menu.findItem(
				R.id.menu_spinner_history).getActionView();

		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter
				.createFromResource(getContext(), R.array.seasons,
						android.R.layout.simple_spinner_item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionSpinner.setAdapter(spinnerAdapter);

		seasonSpinner = actionSpinner;
		// The saved position is applied before the listener is attached. If the spinner later
		// reports this position, the id comparison in the listener finds no change and nothing
		// reloads.
		seasonSpinner.setSelection(selectedSeasonPosition);
		seasonSpinner.setOnItemSelectedListener(new SeasonSelectedListener());

		actionSpinner = (Spinner) menu.findItem(R.id.menu_spinner_region)
				.getActionView();

		spinnerAdapter = ArrayAdapter
				.createFromResource(getContext(), R.array.regions,
						android.R.layout.simple_spinner_item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionSpinner.setAdapter(spinnerAdapter);

		regionSpinner = actionSpinner;
		regionSpinner.setSelection(selectedRegionPosition);
		regionSpinner.setOnItemSelectedListener(new RegionSelectedListener());

		super.onCreateOptionsMenu(menu, inflater);
	}

	private final class RegionSelectedListener implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes regionIds; for example, position 2 yields regionIds[2], the id
			// matching the third entry of regions.
			int regionId = getResources().getIntArray(R.array.regionIds)[position];
			// Reacts only to a real change of id, so picking the current region again does no
			// logging or reloading.
			if (getRegionId(LeagueListFragment.this) != regionId) {
				setRegionId(LeagueListFragment.this, regionId);
				setSelectedRegionPosition(LeagueListFragment.this, position);
				notifySelectionChanged(LeagueListFragment.this, getSeasonId(LeagueListFragment.this), getRegionId(LeagueListFragment.this));
				// Every child fragment is cast to PhaseListFragment, so the child manager must
				// hold only the pager pages.
				for (Fragment f : LeagueListFragment.this.getChildFragmentManager().getFragments()) {
					((PhaseListFragment) f).loadPhases(getSeasonId(LeagueListFragment.this), getRegionId(LeagueListFragment.this));
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	private final class SeasonSelectedListener implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			int seasonId = getResources().getIntArray(R.array.seasonIds)[position];
			// Same rule as for regions: a reload happens only when the season id differs from the
			// current one.
			if (getSeasonId(LeagueListFragment.this) != seasonId) {
				setSeasonId(LeagueListFragment.this, seasonId);
				setSelectedSeasonPosition(LeagueListFragment.this, position);
				notifySelectionChanged(LeagueListFragment.this, getSeasonId(LeagueListFragment.this), getRegionId(LeagueListFragment.this));
				for (Fragment f : LeagueListFragment.this.getChildFragmentManager().getFragments()) {
					((PhaseListFragment) f).loadPhases(getSeasonId(LeagueListFragment.this), getRegionId(LeagueListFragment.this));
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	public ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Category "0" belongs to the first page and "1" to the second, in the same order as the
		// titles from getPageTitles.
		fragments.add(PhaseListFragment.newInstance(seasonId, regionId, "0"));
		fragments.add(PhaseListFragment.newInstance(seasonId, regionId, "1"));
		return fragments;
	}

	@Override
	public String[] getPageTitles() {
		return new String[]{getResources().getString(R.string.men), getResources().getString(R.string.women)};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		getActivity().setTitle("");

		// After recreation, the positions come from the bundle and default to 0 when a key is
		// missing; each id is then looked up from its position.
		if (savedInstanceState != null) {

			this.selectedSeasonPosition = savedInstanceState.getInt(
					"cz.meldaro.stats.leagueList.selectedSpinnerSeason", 0);
			this.seasonId = getResources().getIntArray(R.array.seasonIds)[selectedSeasonPosition];

			this.selectedRegionPosition = savedInstanceState.getInt(
					"cz.meldaro.stats.leagueList.selectedSpinnerRegion", 0);
			this.regionId = getResources().getIntArray(R.array.regionIds)[selectedRegionPosition];
		} else {
			// On a fresh start only the season is set here, and onCreateView replaces it with the
			// id at the position stored in the application.
			seasonId = getResources().getInteger(
					R.integer.current_season_id);
		}
		firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Only for a fresh view: the positions come from the application object, so the last
		// choice carries over to a new instance of this fragment.
		if (savedInstanceState == null) {
			CBFOfficialApplication app = (CBFOfficialApplication) getActivity()
					.getApplication();

			this.selectedSeasonPosition = app.getLeagueSeasonPosition();
			this.seasonId = getResources().getIntArray(R.array.seasonIds)[selectedSeasonPosition];

			this.selectedRegionPosition = app.getLeagueRegionPosition();
			this.regionId = getResources().getIntArray(R.array.regionIds)[selectedRegionPosition];

			logSelection(seasonId, regionId);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void logSelection(int season, int region) {
		Bundle params = new Bundle();
		// For season 5 and region 3 the item id becomes "5-region3".
		params.putString(FirebaseAnalytics.Param.ITEM_ID, String.format("%d-region%d", season, region));
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "legaueList");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
	}

	@Override
	public void onDestroyView() {
		CBFOfficialApplication app = (CBFOfficialApplication) getActivity()
				.getApplication();
		// Stores both positions in the application so that the next fresh onCreateView starts from
		// them.
		app.setLeagueRegionPosition(selectedRegionPosition);
		app.setLeagueSeasonPosition(selectedSeasonPosition);

		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Without a menu there are no spinners, so no key is written and onCreate falls back to
		// position 0.
		if (seasonSpinner != null) {
			outState.putInt("cz.meldaro.stats.leagueList.selectedSpinnerSeason",
					seasonSpinner.getSelectedItemPosition());
		}
		if (regionSpinner != null) {
			outState.putInt("cz.meldaro.stats.leagueList.selectedSpinnerRegion",
					regionSpinner.getSelectedItemPosition());
		}

		super.onSaveInstanceState(outState);
	}

	/**
	 * These static accessors are the path by which the inner listeners read and write this
	 * fragment's selection fields.
	 */
	private static int getRegionId(LeagueListFragment fragment) {
	    return fragment.regionId;
    }

	private static int getSeasonId(LeagueListFragment fragment) {
	    return fragment.seasonId;
    }

	private static void setRegionId(LeagueListFragment fragment, int regionId) {
		fragment.regionId = regionId;
	}

	private static void setSelectedRegionPosition(LeagueListFragment fragment, int selectedRegionPosition) {
		fragment.selectedRegionPosition = selectedRegionPosition;
	}

	private static void setSeasonId(LeagueListFragment fragment, int seasonId) {
		fragment.seasonId = seasonId;
	}

	private static void setSelectedSeasonPosition(LeagueListFragment fragment, int selectedSeasonPosition) {
		fragment.selectedSeasonPosition = selectedSeasonPosition;
	}

	/**
	 * A changed selection is only logged here; the listeners reload the pages themselves.
	 */
	private static void notifySelectionChanged(LeagueListFragment fragment, int season, int region) {
		fragment.logSelection(season, region);
	}
}
