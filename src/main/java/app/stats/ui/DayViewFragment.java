/*
 * Shows the games of one day and one region on pages that can be swiped, one page per day counted
 * from May 1 of the season year. onCreate and onCreateView pick the region, either from saved
 * state or from the application, and onDestroyView writes it back to the application.
 * DayPagerAdapter builds a GameDayFragment for each page from the shared selectedDate and
 * regionId. The region spinner in the options menu changes regionId and tells the child pages to
 * reload. Each page change updates the date button and logs a view_item analytics event.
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
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import cz.meldaro.stats.CBFOfficialApplication;
import cz.meldaro.stats.R;
import dialogs.DatePickerDialog;
import util.DateUtils;

import java.util.Calendar;

/**
 * Pages through the days of the season and shows the games of each day for the selected region in a {@link GameDayFragment}.
 */
public class DayViewFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private Calendar selectedDate;
    private int selectedRegionIndex;
    private int regionId;
    private Spinner regionSpinner;
    private FirebaseAnalytics analytics;

    /**
     * The item id is the formatted day, the name is "region N" for the current regionId, and the
     * category is "calendar". The event therefore reflects regionId at the moment of the call.
     */
    private void logViewItem(Calendar day) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, DateUtils.DATE_FORMAT.format(day.getTime()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, String.format("region %d", regionId));
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "calendar");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Restoring from saved state here sets regionId before onCreateView runs. onCreateView
        // then skips reading from the application, so the restored region wins.
        if (savedInstanceState != null) {
            selectedRegionIndex = savedInstanceState.getInt("cz.meldaro.stats.dayView.selectedSpinnerRegion", 0);
            regionId = getResources().getIntArray(R.array.regionIds)[selectedRegionIndex];
        }
        analytics = FirebaseAnalytics.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            selectedRegionIndex = ((CBFOfficialApplication) getActivity().getApplication()).getDayViewRegionIndex();
            regionId = getResources().getIntArray(R.array.regionIds)[selectedRegionIndex];
        }

        getActivity().setTitle(R.string.calendar);
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.day_view_pager_layout, container, false);


        selectedDate = DateUtils.newCalendar();
        // The integer resource current_season_id is used as the year. Page 0 is therefore May 1 of
        // that year.
        selectedDate.set(getResources().getInteger(R.integer.current_season_id), Calendar.MAY, 1);

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new DayPagerAdapter(getChildFragmentManager()));

        // The page index is the number of whole days from May 1 to now, found by dividing the
        // millisecond difference by 1000, 60, 60 and 24. For example, on May 11 it gives 10, which
        // selects page 10.
        long date = (DateUtils.newCalendar().getTimeInMillis() - selectedDate.getTimeInMillis()) / 1000L / 60 / 60 / 24;
        pager.setCurrentItem((int) date);
        // The listener is attached after setCurrentItem, so that first jump fires no callback.
        // onViewCreated covers it instead.
        pager.setOnPageChangeListener(this);

        ((Button) rootView.findViewById(R.id.prev_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clamps at page 0 so that pressing back on the first day stays there.
                pager.setCurrentItem(Math.max(0, pager.getCurrentItem() - 1));
            }
        });
        ((Button) rootView.findViewById(R.id.next_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                pager.setCurrentItem(Math.min(500, pager.getCurrentItem() + 1));
            }
        });
        ((Button) rootView.findViewById(R.id.selectedDay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dialog gets the season start and the pager, so a picked date can be turned
                // into a page.
                new DatePickerDialog(selectedDate, pager).show(getActivity().getSupportFragmentManager(), "datePicker");
            }
        });
        return rootView;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_region_spinner, menu);

        regionSpinner = (Spinner) menu.findItem(R.id.menu_day_view_spinner_region).getActionView();
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.regions, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setAdapter(adapter);
        // The spinner shows the index chosen in onCreate or onCreateView. A selection callback for
        // that same region then finds no change in the listener.
        regionSpinner.setSelection(selectedRegionIndex);
        regionSpinner.setOnItemSelectedListener(new RegionSelectedListener());

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter lets the pager drop its child pages before the view goes. The
        // region index is stored in the application so the next onCreateView without saved state
        // picks it up.
        pager.setAdapter(null);
        ((CBFOfficialApplication) getActivity().getApplication()).setDayViewRegionIndex(selectedRegionIndex);
        super.onDestroyView();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public final void onPageSelected(int position) {
        // get date
        Button selectedDay = (Button) getView().findViewById(R.id.selectedDay);
        // The day is the season start plus position days. For example, page 10 shows May 11.
        if (selectedDay != null) {
            Calendar day = (Calendar) selectedDate.clone();
            day.add(Calendar.DATE, position);
            selectedDay.setText(DateUtils.DISPLAY_DATE_FORMAT.format(day.getTime()));

            logViewItem(day);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The spinner exists only after the options menu is built. Before that, nothing is saved,
        // and onCreate falls back to index 0 when the key is missing.
        if (regionSpinner != null){
            outState.putInt("cz.meldaro.stats.dayView.selectedSpinnerRegion", regionSpinner.getSelectedItemPosition());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // show the date of the current page
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // Called by hand so the date button shows the day of the first page, which never fired
        // onPageSelected.
        onPageSelected(pager.getCurrentItem());
    }

    private final class DayPagerAdapter extends FragmentPagerAdapter {

        @Override
        public final int getCount() {
            return 500;
        }

        @Override
        public final Fragment getItem(int position) {
            Calendar day = (Calendar) selectedDate.clone();
            // Each page reads the shared selectedDate and regionId when it is built. Pages created
            // after a region change therefore get the new region.
            day.add(Calendar.DAY_OF_YEAR, position);
            String region = String.valueOf(regionId);
            Fragment fragment = new GameDayFragment();
            Bundle args = new Bundle();
            args.putString("cz.cbflib.gameDate", DateUtils.DATE_FORMAT.format(day.getTime()));
            args.putString("cz.cbflib.regionId", region);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final long getItemId(int position) {
            // The id joins region and page. For example, region 3 and page 12 give 3012, and
            // positions stay below 1000 because there are 500 pages. FragmentPagerAdapter tags
            // fragments by this id, so it will not reuse a page built for another region under the
            // same tag.
            return regionId * 1000 + position;
        }

        DayPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }

    private final class RegionSelectedListener implements AdapterView.OnItemSelectedListener {

        RegionSelectedListener() {
            // nothing to do
        }

        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int newRegionId = getResources().getIntArray(R.array.regionIds)[position];
            // Comparing ids makes a repeated selection of the current region do nothing. This
            // avoids an extra analytics event and needless reloads.
            if (regionId != newRegionId) {
                regionId = newRegionId;
                selectedRegionIndex = position;
                logViewItem(DateUtils.newCalendar());

                // Pages that already exist keep their arguments, so each one is told the new
                // region directly and reloads itself.
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    ((GameDayFragment) fragment).changeRegion(String.valueOf(regionId));
                }
            }
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
            // nothing to do
        }
    }
}
