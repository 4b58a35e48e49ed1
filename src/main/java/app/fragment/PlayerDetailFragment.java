/*
 * Shows one player's name, height, birthdate, photo and a list of per-game stats. onCreate takes
 * the player and league id from the arguments, or otherwise from saved state. onCreateView fills
 * in the name and info. onResume shows cached games and player data for the player and league key,
 * then starts PlayerStatsTask. That task hands its games to setItems and, through
 * FragmentCallback, triggers updateViews. Tapping a game opens GameDetailActivity for that game
 * and league.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import adapters.StatsAdapter;
import app.handler.FragmentCallback;
import app.callback.DataCallback;
import app.task.ImageLoader;
import task.PlayerStatsTask;
import app.util.CompatUtils;

import cz.meldaro.model.CBFLibApplication;
import cz.meldaro.model.Game;
import cz.meldaro.model.Player;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.GameDetailActivity;

import java.util.List;

public class PlayerDetailFragment extends ListFragment
		implements
			DataCallback<Game> {

	// --- FIELDS ---

	private static ImageLoader imageLoader;
	private Player player;
	private List<Game> games;
	private ProgressBar progressBar;
	private int leagueId;
	private View rootView;

	// --- INTERFACE METHODS ---

	// --- LISTENERS

	// from DataCallback<Game>

	@Override
	public void updateViews() {
		// progressBar is null until onCreateView has run.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (games != null) {
			setListAdapter(new StatsAdapter(R.layout.player_stats_row,
					1,
					getActivity(), games));
			ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
			if (imageView != null) {
				// The photo replaces the logo placed in onCreateView, and the loader's fallback
				// image is that same logo.
				imageLoader.loadImage(player.getPhotoUrl(), imageView, true);
			}
			fillPlayerInfo();
		}
	}

	// from ListFragment

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes games as handed to the adapter in updateViews.
		GameDetailActivity.launch(getActivity(), games.get(position),
				leagueId, false);
	}

	// from DataCallback<Game>

	@Override
	public void setItems(List<Game> games) {
		this.games = games;
	}

	// from Fragment

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLoader(getActivity(), 150);
		// Arguments take precedence; saved state is read only when there are no arguments.
		if (getArguments() != null) {
			player = getArguments().getParcelable(
					"cz.cbflib.player");
			leagueId = getArguments().getInt(
					"cz.cbflib.leagueId");
		} else if (savedInstanceState != null) {
			player = savedInstanceState.getParcelable(
					"cz.cbflib.player");
			leagueId = savedInstanceState.getInt(
					"cz.cbflib.leagueId");
		}
		imageLoader.setFallbackImage(((CBFLibApplication) getActivity()
				.getApplication()).getLogoResId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_player_detail,
				container, false);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		rootView = view;
		if (player != null) {
			TextView name = (TextView) view.findViewById(R.id.player_name);
			name.setText(player.getFirstName() + " " + player.getLastName());
			// Zero is shown and negatives are hidden; for example, jersey 7 appends " #7" to the
			// name.
			if (player.getJerseyNumber() >= 0) {
				name.setText(name.getText() + " #" + player.getJerseyNumber());
			}

			fillPlayerInfo();
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		if (imageView != null) {
			imageView.setImageResource(((CBFLibApplication) getActivity()
					.getApplication()).getLogoResId());
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		// Clears the list adapter before the list view is torn down.
		setListAdapter(null);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The cache key names the player and the league; for example, player 120 in league 3
			// reads "player_120_league_3". Games and player are read from the same key.
			int key = String.format("player_%s_league_%s", player.getId(), leagueId).hashCode();
			// If the games read succeeds but the player read then fails, games is set but
			// updateViews waits for the task.
			games = CompatUtils.readCachedList(
					key, getContext(), Game.class, Game[].class);
			// Index 0 of the cached player list is used; an empty list throws and lands in the
			// catch below.
			player = (Player) CompatUtils.readCachedList(key,
					getContext(), Player.class, Player[].class)
					.get(0);
			updateViews();
		} catch (Exception e) {
			Log.w("FileCacheJsonLoader", e);
		}
		// Runs even after a cache hit, so the shown data is refreshed from the task.
		PlayerStatsTask task = new PlayerStatsTask(
				new FragmentCallback(this), this,
				player.getId(), leagueId);
		task.execute();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Restored in onCreate only when no arguments are present.
		outState.putParcelable("cz.cbflib.player", player);
		outState.putInt("cz.cbflib.leagueId", leagueId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setScrollingCacheEnabled(false);
		getListView().setDivider(
				getResources().getDrawable(
						R.drawable.list_view_divider));
		getListView().setDividerHeight(2);
	}

	// --- NON-SPECIFIC METHODS ---

	private void fillPlayerInfo() {
		TextView height = (TextView) rootView.findViewById(R.id.player_height);
		// A height of zero or less is not shown; 198 shows as "198 cm".
		if (height != null && player.getHeight() > 0) {
			height.setText(player.getHeight() + " cm");
		}

		TextView birthdate = (TextView) rootView.findViewById(R.id.player_birthdate);
		if (birthdate != null && player.getBirthdate() != null) {
			birthdate.setText(player.getBirthdate());
		}
	}

	public Player getPlayer() {
		return player;
	}
}
