/*
 * Shows the user's global push toggles, general and news, above a list of per-item notification
 * settings. On activity creation it starts the load loader. When that load finishes, it sets both
 * toggles from the loader's entry and refills the settings list, then rebuilds the adapter.
 * Clicking a toggle destroys the load loader and saves the new value through the save loader,
 * whose callbacks are a CalendarLoaderCallbacks rather than this fragment. Row clicks are
 * forwarded to the listener given to setItemClickListener.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import layout.NotificationPrefsLayout;
import app.network.CalendarLoaderCallbacks;
import app.network.LoadResult;
import app.network.NotificationEntryLoader;
import session.UserSession;

import cz.meldaro.stats.R;
import cz.evritra.cbflib.model.notification.NotificationEntry;
import cz.evritra.cbflib.model.notification.NotificationSetting;

import java.util.ArrayList;
import java.util.Collection;

public class NotificationPrefsFragment extends ListFragment
		implements
			LoaderManager.LoaderCallbacks {

	// --- CONSTANTS ---

	public static final int LOADER_ID_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS = 2;
	/**
	 * NotificationSettingFragment also saves under this id and destroys the load id, through the
	 * shared activity loader manager.
	 */
	public static final int LOADER_ID_SAVE_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS = 3;
	/**
	 * Copied into an array for the adapter, so later edits need a new adapter.
	 */
	private final ArrayList<NotificationSetting> settings = new ArrayList<>();

	// --- FIELDS ---

	private NotificationPrefsLayout binding;
	/**
	 * Stays null until set; clicks are then ignored.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	// --- INTERFACE METHODS ---

	// --- LISTENERS

	// from LoaderCallbacks

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		LoadResult result = (LoadResult) data;
		// On error only a toast is shown, and the list below is rebuilt from the previous
		// contents.
		if (result.hasError()) {
			Toast.makeText(getContext(),
					String.format(getResources().getString(R.string.error_load), result.getError().getMessage()),
					Toast.LENGTH_LONG).show();
		} else {
			// The toggle states come from the loader's entry, while the list comes from the result
			// data.
			NotificationEntry notificationEntry = ((NotificationEntryLoader) loader).getEntry();
			// Only the exact string "1" turns a toggle on; null or any other value leaves it off.
			binding.generalNotifyToggle.setChecked("1".equals(notificationEntry.getGeneralNotify()));
			binding.newsNotifyToggle.setChecked("1".equals(notificationEntry.getNewsNotify()));
			settings.clear();
			settings.addAll((Collection<NotificationSetting>) result.getData());
		}
		// Runs after both success and error, but only while a context is present.
		if (getContext() != null) {
			setListAdapter(new ArrayAdapter<>(getContext(),
					R.layout.notification_setting_row, R.id.notificationTextLabel,
					settings.toArray(new NotificationSetting[settings.size()])));
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Any id gets the same load loader; the save id is started with other callbacks, so it
		// never reaches this method.
		NotificationEntry notificationEntry = new NotificationEntry(new UserSession(getContext()).getUserId());
		return new NotificationEntryLoader(getActivity(), "getPushSettings", notificationEntry);
	}

	// from ListFragment

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(l, v, position, id);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Index 0 of the settings titles names this screen; CalendarSettingFragment uses index 1.
		getActivity().setTitle(getResources().getStringArray(R.array.settings_list)[0]);
		getActivity().getSupportLoaderManager().initLoader(
				LOADER_ID_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS, null, this);
		getListView().setDividerHeight(2);
	}

	// from Fragment

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// binding holds both toggles, which the save methods read.
		binding = NotificationPrefsLayout.inflate(inflater, container);
		binding.generalNotifyToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveGeneralNotification();
			}
		});

		binding.newsNotifyToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveNewsNotification();
			}
		});

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared when the view goes; the toggle handlers read it. The list's loader goes too, so
		// no later answer or restart reaches a fragment without its view.
		binding = null;
		getActivity().getSupportLoaderManager().destroyLoader(LOADER_ID_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS);
	}

	// --- PUBLIC METHODS ---

	public void saveGeneralNotification() {
		NotificationEntry notificationEntry = new NotificationEntry(new UserSession(getContext()).getUserId());
		// Only the general flag is set on this new entry; the news flag keeps the entry's default.
		notificationEntry.setGeneralNotify(binding.generalNotifyToggle.isChecked() ? "1" : "0");
		// Destroying the load loader first stops its callbacks from reaching this fragment while
		// the save runs.
		getActivity().getSupportLoaderManager().destroyLoader(
				LOADER_ID_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS);
		// restartLoader replaces any save still running under this id with this request.
		getActivity().getSupportLoaderManager().restartLoader(
				LOADER_ID_SAVE_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS, null,
				new CalendarLoaderCallbacks(getContext(), "setPushSettings", notificationEntry, false));
	}

	public void saveNewsNotification() {
		NotificationEntry notificationEntry = new NotificationEntry(new UserSession(getContext()).getUserId());
		// Only the news flag is set on this new entry; the general flag keeps the entry's default.
		notificationEntry.setNewsNotify(binding.newsNotifyToggle.isChecked() ? "1" : "0");
		getActivity().getSupportLoaderManager().destroyLoader(
				LOADER_ID_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS);
		getActivity().getSupportLoaderManager().restartLoader(
				LOADER_ID_SAVE_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS, null,
				new CalendarLoaderCallbacks(getContext(), "setPushSettings", notificationEntry, false));
	}

	/**
	 * Stored and called from onListItemClick for each row tap.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
