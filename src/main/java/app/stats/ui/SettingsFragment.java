/*
 * Hosts the settings screens in a child container. The first screen is a SettingsListFragment
 * tagged "MainSettingList", whose clicks go to a SettingsItemClickListener. This fragment is
 * itself the click listener for notification-setting lists: each click opens a
 * NotificationSettingFragment with the item's type, id and flags. Every screen opened after the
 * first replaces the container content and is added to the back stack.
 */
package app.stats.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.NotificationSettingFragment;

import cz.meldaro.stats.R;
import cz.evritra.cbflib.model.notification.NotificationSetting;
import cz.evritra.cbflib.model.notification.Phase;
import cz.evritra.cbflib.model.notification.Team;

public class SettingsFragment extends Fragment implements AdapterView.OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		if (savedInstanceState != null) {
			// After recreation the child list is restored by tag, but its listener field is not,
			// so a new listener is attached to it.
			SettingsListFragment child = (SettingsListFragment) getChildFragmentManager()
				.findFragmentByTag("MainSettingList");

			child.setItemClickListener(new SettingsItemClickListener(this));
		} else {
			getActivity().setTitle(R.string.settings);

			SettingsListFragment child = new SettingsListFragment();
			child.setItemClickListener(new SettingsItemClickListener(this));
			FragmentTransaction transaction = getChildFragmentManager()
					.beginTransaction();
			transaction.add(R.id.container, child, "MainSettingList");
			transaction.commit();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each item in the clicked list must be a NotificationSetting, or the cast fails.
		NotificationSetting item = (NotificationSetting) parent.getItemAtPosition(position);

		Fragment child = new NotificationSettingFragment();
		Bundle args = new Bundle();
		// The type is "games" unless the item is a Phase or a Team.
		String type = "games";
		if (item instanceof Phase) {
			type = "phases";
		} else if (item instanceof  Team) {
			type = "teams";
		}
		args.putString("notification_preference.type", type);
		args.putLong("notification_preference.id", item.getId());
		// Only the string "1" turns a flag on; any other value, including null, gives false.
		args.putBoolean("notification_preference.result", "1".equals(item.getNewResult()));
		args.putBoolean("notification_preference.stats", "1".equals(item.getNewStats()));
		args.putBoolean("notification_preference.date", "1".equals(item.getDateChange()));

		child.setArguments(args);

		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.container, child);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_container, container, false);
	}
}
