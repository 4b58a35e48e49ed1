/*
 * Base for screens that show child fragments as swipeable tabs. Subclasses supply the pages and
 * their titles. onCreateView builds a pager over them using the child fragment manager and binds a
 * TabPageIndicator to it. Both abstract methods are called again each time the view is created.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import cz.meldaro.stats.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerFragment extends Fragment {

	// --- INTERFACE METHODS ---

	// from Fragment

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Turns on the options menu for every subclass.
		setHasOptionsMenu(true);
		View layout = inflater.inflate(R.layout.pager_layout, container, false);
		ViewPager pager = (ViewPager) layout.findViewById(R.id.pager);
		// The child fragment manager keeps the pages nested inside this fragment.
		pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), getFragments(), getPageTitles()));
		TabPageIndicator indicator = (TabPageIndicator) layout.findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		return layout;
	}

	/**
	 * The list must be at least as long as the titles array, since getCount uses its size and
	 * getPageTitle indexes the titles.
	 */
	public abstract ArrayList<Fragment> getFragments();

	public abstract String[] getPageTitles();

	// --- INNER CLASSES ---

	private final class TabPagerAdapter extends FragmentPagerAdapter {

		final List<Fragment> fragments;
		final String[] titles;

		TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, final String[] titles) {
			super(fm);
			this.fragments = fragments;
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment for the position exists yet,
			// and then reuses the instance from the list.
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
