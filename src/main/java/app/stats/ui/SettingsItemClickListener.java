/*
 * Turns a tap on the settings list into the screen to open: position 0 opens the notification
 * preferences, 1 the calendar settings and 2 the info screen. Any other position gets a
 * TextFragment. The new fragment replaces the owner's container and is added to the back stack.
 */
package app.stats.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.CalendarSettingFragment;
import app.fragment.NotificationPrefsFragment;
import app.fragment.TextFragment;

import cz.meldaro.stats.R;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFragment owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Fallback text for other positions; id 4 at position 4 gives "id 4, 4".
		String text = "id " + id + ", " + position;

		Fragment child = new TextFragment();
		Bundle args = new Bundle();
		args.putString("cz.meldaro.text_fragment", text);
		child.setArguments(args);
		switch (position) {
			case 2:
				child = new InfoFragment();
				break;
			case 1:
				// Removes any activity loader left under this id before the calendar screen is
				// created.
				owner.getActivity().getSupportLoaderManager().destroyLoader(CalendarSettingFragment.LOADER_ID_CALENDAR_URL);
				child = new CalendarSettingFragment();
				break;
			case 0:
				// Same for the global push-notification loader; the owner then receives clicks
				// from that screen's list in SettingsFragment.onItemClick.
				owner.getActivity().getSupportLoaderManager().destroyLoader(NotificationPrefsFragment.LOADER_ID_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS);
				child = new NotificationPrefsFragment();
				((NotificationPrefsFragment) child).setItemClickListener(owner);
		}
		FragmentTransaction transaction = owner.getChildFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.container,
				child);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	SettingsItemClickListener(SettingsFragment owner) {
		this.owner = owner;
	}
}
