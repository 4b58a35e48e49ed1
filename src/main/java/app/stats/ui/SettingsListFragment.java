/*
 * Lists the setting titles from the settings_list array and passes each click to a listener set
 * from outside; with no listener set, clicks are ignored.
 */
package app.stats.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import cz.meldaro.stats.R;

public class SettingsListFragment extends ListFragment {

	private AdapterView.OnItemClickListener itemClickListener;

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (itemClickListener != null) itemClickListener.onItemClick(l, v, position, id);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter is set before super.onCreateView builds the list view.
		setListAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.simple_text_row, getResources().getStringArray(R.array.settings_list)));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The settings title is restored each time this list's view is created, including when
		// returning from the back stack.
		getActivity().setTitle(R.string.settings);

		getListView().setDivider(getResources().getDrawable(R.drawable.list_view_divider));
		getListView().setDividerHeight(2);
		getListView().setScrollingCacheEnabled(false);
	}
}
