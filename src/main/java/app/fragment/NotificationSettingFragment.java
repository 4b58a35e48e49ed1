/*
 * Edits a single notification setting, meaning one phase, game or team named by the type and id in
 * the arguments, through three toggles for new results, new stats and date changes. onCreate reads
 * the arguments, and onViewCreated applies them to the toggles. The save button builds a
 * NotificationEntry holding just that setting, with the toggle states as "1" or "0". The remove
 * menu item builds the same entry with all three set to "0". Both paths go through pushSettings,
 * which uses NotificationPrefsFragment's loader ids.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import layout.NotificationSettingLayout;
import app.network.CalendarLoaderCallbacks;
import session.UserSession;

import cz.meldaro.stats.R;
import cz.evritra.cbflib.model.notification.Game;
import cz.evritra.cbflib.model.notification.NotificationEntry;
import cz.evritra.cbflib.model.notification.NotificationSetting;
import cz.evritra.cbflib.model.notification.Phase;
import cz.evritra.cbflib.model.notification.Team;

public class NotificationSettingFragment extends Fragment {

	// --- FIELDS ---

	private NotificationSettingLayout binding;
	/**
	 * Expected to be "phases", "games" or "teams"; buildSetting handles no other value.
	 */
	private String settingType;
	private long settingId;
	private boolean resultNotify;
	private boolean statsNotify;
	private boolean dateNotify;

	// --- INTERFACE METHODS ---

	// --- LISTENERS

	// from Fragment; the only menu item removes all notifications of this setting

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles any menu item the same way, since the inflated menu is the removal menu.
		NotificationEntry notificationEntry = new NotificationEntry(new UserSession(getContext()).getUserId());
		// The flags are set on the returned setting after it has been added to the entry.
		final NotificationSetting setting = buildSetting(notificationEntry);
		setting.setNewResult("0");
		setting.setNewStats("0");
		setting.setDateChange("0");
		pushSettings(notificationEntry);

		return true;
	}

	public void saveSetting() {
		NotificationEntry notificationEntry = new NotificationEntry(new UserSession(getContext()).getUserId());
		final NotificationSetting setting = buildSetting(notificationEntry);
		setting.setNewResult(binding.newResultToggle.isChecked() ? "1" : "0");
		setting.setNewStats(binding.newStatsToggle.isChecked() ? "1" : "0");
		setting.setDateChange(binding.dateChangeToggle.isChecked() ? "1" : "0");
		pushSettings(notificationEntry);
	}

	// from Fragment

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Without arguments the fields keep their defaults: type null, id 0 and all toggles off.
		if (getArguments() != null) {
			settingType = getArguments().getString("notification_preference.type");
			settingId = getArguments().getLong("notification_preference.id");
			resultNotify = getArguments().getBoolean("notification_preference.result");
			statsNotify = getArguments().getBoolean("notification_preference.stats");
			dateNotify = getArguments().getBoolean("notification_preference.date");
		}
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.menu_remove, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = NotificationSettingLayout.inflate(inflater, container);
		binding.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSetting();
			}
		});
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		// Toggles start from the argument values each time a view is created.
		binding.newResultToggle.setChecked(resultNotify);
		binding.newStatsToggle.setChecked(statsNotify);
		binding.dateChangeToggle.setChecked(dateNotify);
		super.onViewCreated(view, savedInstanceState);
	}

	// --- PRIVATE METHODS ---

	private void pushSettings(NotificationEntry notificationEntry) {
		// Through the shared activity loader manager this stops NotificationPrefsFragment's list
		// load, so that load's callbacks no longer fire while the save runs.
		getActivity().getSupportLoaderManager().destroyLoader(
				NotificationPrefsFragment.LOADER_ID_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS);
		// Passes true here, whereas NotificationPrefsFragment's toggles pass false.
		getActivity().getSupportLoaderManager().restartLoader(
				NotificationPrefsFragment.LOADER_ID_SAVE_PUSH_NOTIFICATIONS_GLOBAL_SETTINGS, null,
				new CalendarLoaderCallbacks(getContext(), "setPushSettings", notificationEntry, true));
	}

	private NotificationSetting buildSetting(final NotificationEntry notificationEntry) {
		NotificationSetting setting = null;

		// For a type outside the three cases, null is returned and the caller's flag setters fail.
		switch (settingType) {
		case "phases":
			setting = new Phase();
			((Phase) setting).setPhaseId(settingId);
			notificationEntry.addPhase((Phase) setting);
			break;
		case "games":
			setting = new Game();
			((Game) setting).setGameId(settingId);
			notificationEntry.addGame((Game) setting);
			break;
		case "teams":
			setting = new Team();
			((Team) setting).setTeamId(settingId);
			notificationEntry.addTeam((Team) setting);
			break;
		}
		return setting;
	}

}
