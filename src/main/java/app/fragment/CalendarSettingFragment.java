/*
 * Shows the user's calendar subscriptions as a list, together with the calendar URL. On activity
 * creation it starts the calendar loader. When that load finishes, its result refills the shared
 * settings list, and the view shows the URL stored in the session. If no URL is stored,
 * CalendarUrlTask is asked for one, and its reply comes back through onCalendarUrl. Tapping a row
 * opens a confirmation dialog; confirming builds a CalendarEntry for that row, saves it and the
 * row index in the pending fields, and restarts the delete loader, whose success removes the row.
 * Tapping the URL copies it, and the share menu item sends it.
 */
package app.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import listener.CalendarListener;
import app.network.CalendarUrlTask;
import app.network.LoadResult;
import app.network.NotificationEntryLoader;
import session.UserSession;

import cz.meldaro.stats.R;
import cz.evritra.cbflib.model.calendar.CalendarUrlResponse;
import cz.evritra.cbflib.model.notification.CalendarEntry;
import cz.evritra.cbflib.model.notification.NotificationApiRequestBase;
import cz.evritra.cbflib.model.notification.NotificationEntry;
import cz.evritra.cbflib.model.notification.NotificationSetting;
import cz.evritra.cbflib.model.notification.Phase;
import cz.evritra.cbflib.model.notification.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Acts as the callbacks for both of its loaders and receives the URL reply from CalendarUrlTask
 * through CalendarListener.
 */
public class CalendarSettingFragment extends ListFragment
		implements
			LoaderManager.LoaderCallbacks,
			CalendarListener {

	// --- CONSTANTS ---

	public static final int LOADER_ID_CALENDAR_URL = 1;
	/**
	 * These ids go to the activity's loader manager, where NotificationPrefsFragment registers 2
	 * and 3, so they must stay distinct from those.
	 */
	public static final int LOADER_ID_DELETE_CALENDAR_ENTRY = 5;
	/**
	 * The list adapter is built over this very list, so edits to it appear once the adapter is
	 * notified.
	 */
	private final ArrayList<NotificationSetting> settings = new ArrayList<>();

	// --- FIELDS ---

	private TextView urlView;
	/**
	 * Assigned in onActivityCreated; read when the URL load finishes and when a row is removed.
	 */
	private UserSession settingsStore;
	/**
	 * Holds the last dialog built, so the No button can dismiss it.
	 */
	private AlertDialog confirmDialog;
	/**
	 * Set together with pendingIndex by removeSettingCalendar, before the delete loader restarts.
	 */
	private CalendarEntry pendingCalendar;
	private int pendingIndex;

	// --- INTERFACE METHODS ---

	// --- LISTENERS

	// from LoaderCallbacks

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Results are handled by loader id. An error shows a toast and skips the id-specific step
		// below.
		LoadResult result = (LoadResult) data;
		// A result can arrive after the fragment has lost its context; in that case nothing is
		// touched.
		if (getContext() != null) {
			if (result.hasError() && isAdded()) {
				Toast.makeText(getContext(),
						String.format(getResources().getString(R.string.error_load), result.getError().getMessage()),
						Toast.LENGTH_LONG).show();
			}
			if (result.hasError()) {
				return;
			}

			switch (loader.getId()) {
			case LOADER_ID_DELETE_CALENDAR_ENTRY:
				// The adapter shares this list, so removing the saved index and notifying redraws
				// the rows without that entry.
				settings.remove(pendingIndex);
				((ArrayAdapter<NotificationSetting>) getListView().getAdapter()).notifyDataSetChanged();
				break;
			case LOADER_ID_CALENDAR_URL:
				settings.clear();
				settings.addAll((Collection<NotificationSetting>) result.getData());

				// The URL is taken from the stored session, not from the load result.
				String calendarUrl = settingsStore.getCalendarUrl();
				urlView.setText(calendarUrl);
				// A null or empty stored URL triggers a server request, whose answer replaces the
				// text in onCalendarUrl.
				if (TextUtils.isEmpty(calendarUrl)) {
					new CalendarUrlTask(this).execute(new NotificationApiRequestBase(settingsStore.getUserId()));
				}
				// Each finished URL load sets a fresh adapter over the same settings list.
				setListAdapter(new ArrayAdapter<NotificationSetting>(getContext(), R.layout.calendar_setting_row,
						R.id.calendarTextLabel, settings));
				break;
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	// from CalendarListener

	@Override
	public void onCalendarUrl(CalendarUrlResponse response) {
		// Replies that arrive after detaching, or that are null, are ignored.
		if (isAdded() && response != null) {
			// The URL is shown inside the help string rather than on its own.
			urlView.setText(getString(R.string.calendar_settings_help, response.getUrl()));
		}
	}

	// from LoaderCallbacks

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Any id other than the two constants yields null.
		Loader loader = null;

		switch (id) {
		case LOADER_ID_CALENDAR_URL:
			// A fresh UserSession is read here because initLoader runs in onActivityCreated before
			// settingsStore is assigned.
			loader = new NotificationEntryLoader(getActivity(), "getCalendar",
				new NotificationEntry(new UserSession(getContext()).getUserId()));
			break;
		case LOADER_ID_DELETE_CALENDAR_ENTRY:
			loader = new NotificationEntryLoader(getActivity(), "delCalendar", pendingCalendar);
			break;
		}
		return loader;
	}

	// from ListFragment

	@Override
	public void onListItemClick(ListView l, View v, final int position, long id) {
		// position is final so the Yes listener can pass it to removeSettingCalendar.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.remove_calendar_title).setMessage(R.string.remove_calendar_message)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						removeSettingCalendar(position);
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						confirmDialog.dismiss();
					}
				});

		confirmDialog = builder.create();
		confirmDialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getResources().getStringArray(R.array.settings_list)[1]);
		// initLoader keeps an existing loader with this id and redelivers its last result instead
		// of loading again.
		getActivity().getSupportLoaderManager().initLoader(LOADER_ID_CALENDAR_URL, null,
				this);
		getListView().setDividerHeight(2);
		settingsStore = new UserSession(this.getContext());
	}

	// from Fragment

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.activity_rss_detail, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_calendar_setting_list, container, false);
		urlView = (TextView) view.findViewById(R.id.calendar_url);

		// Copies whatever the view currently shows, which may be the stored URL or the help text
		// from onCalendarUrl.
		urlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				ClipboardManager clipboard = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("calendar url", urlView.getText());
				clipboard.setPrimaryClip(clip);

				Toast.makeText(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
			}
		});

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.shareMenuItem:
			app.util.ShareUtils.share(getActivity(), getString(R.string.calendar_share_header),
						urlView.getText().toString());
			break;
		}

		// Returns true for every item, including ones not matched above.
		return true;
	}

	// --- PRIVATE METHODS ---

	private void removeSettingCalendar(final int position) {
		// position indexes settings, which matches the adapter rows.
		NotificationSetting setting = settings.get(position);
		CalendarEntry entry;
		final String userId = settingsStore.getUserId();
		entry = new CalendarEntry(userId);
		// Phase and Team rows fill their own lists, and any other setting is sent as a game; in
		// each case the id is narrowed to int.
		if (setting instanceof Phase) {
			entry.setPhases(Collections.singletonList((int) setting.getId()));
		} else if (setting instanceof Team) {
			entry.setTeams(Collections.singletonList((int) setting.getId()));
		} else {
			entry.setGames(Collections.singletonList((int) setting.getId()));
		}
		entry.setUserID(userId);

		// Both are stored before the loader starts: onCreateLoader reads pendingCalendar when creating it, and
		// the result handler removes pendingIndex.
		pendingCalendar = entry;
		pendingIndex = position;
		// restartLoader replaces any earlier delete loader, so each confirmation sends its own
		// request with the current pending entry.
		getActivity().getSupportLoaderManager().restartLoader(LOADER_ID_DELETE_CALENDAR_ENTRY, null,
				this);
	}
}
