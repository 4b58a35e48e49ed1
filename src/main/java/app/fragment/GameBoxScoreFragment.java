/*
 * Shows a game's box score as a list of both teams' players under team-name headers, and opens a
 * player's detail screen when a player row is tapped. On each resume it binds a game read from the
 * local cache, refreshes the adapter, and then starts a BoxScoreTask for the game. bindGame
 * rebuilds the click lookup list and the home and guest rows, and updateViews turns them into a
 * StatsAdapter. bindGame needs the report button found in onViewCreated, and updateViews needs the
 * progress bar from onCreateView. When the game carries a custom URL, the list is hidden and a
 * button opens that URL instead.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;

import adapters.StatsAdapter;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.PlayerFragmentActivity;
import app.handler.FragmentCallback;
import app.callback.DataCallback;
import tasks.BoxScoreTask;
import app.tournament.ListItem;
import app.tournament.TextItem;
import app.util.CompatUtils;

import java.util.ArrayList;
import java.util.List;

public class GameBoxScoreFragment extends ListFragment implements DataCallback<ListItem> {
    private String homeTeam;
    private String guestTeam;
    /**
     * Rows used to resolve clicks, in this order: home header, home lineup, guest header, guest
     * lineup. setItems can replace the whole list.
     */
    private List<ListItem> listItems;
    /**
     * Guest lineup handed to the adapter. It is null after a null game is bound.
     */
    private List<ListItem> secondaryRows;
    private int leagueId;
    private int gameId;
    private List<ListItem> homePlayers;
    private ProgressBar progressBar;
    private Button reportButton;

    @Override
    public final void updateViews() {
        setListAdapter(new StatsAdapter(getActivity(), homePlayers, secondaryRows, homeTeam, guestTeam));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void setItems(List<ListItem> list) {
        this.listItems = list;
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long id) {
        // Header TextItem rows and positions past the end of listItems are ignored.
        if (listItems != null && listItems.size() > 0 && listItems.size() > position && !(listItems.get(position) instanceof TextItem)) {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, PlayerFragmentActivity.class);
            intent.putExtra("cz.cbflib.player", listItems.get(position).getPlayer());
            intent.putExtra("cz.cbflib.leagueId", leagueId);
            activity.startActivity(intent);
        }
    }

    public final void bindGame(Game game) {
        List<ListItem> list;
        if (game != null) {
            final String customUrl = game.getCustomUrl();
            if (!TextUtils.isEmpty(customUrl)) {
                getListView().setVisibility(View.GONE);
                reportButton.setVisibility(View.VISIBLE);
                reportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl));
                        startActivity(intent);
                    }
                });
            }
            // A home lineup of 5 and a guest lineup of 6 give 13 entries, with the headers at
            // index 0 and index 6.
            listItems = new ArrayList<ListItem>();
            homeTeam = game.getHomeName();
            guestTeam = game.getGuestName();
            listItems.add(new TextItem(homeTeam));
            List<ListItem> homeLineup = game.getHomeLineup();
            listItems.addAll(homeLineup);
            homePlayers = homeLineup;
            listItems.add(new TextItem(guestTeam));
            list = game.getGuestLineup();
            listItems.addAll(list);
        } else {
            // A null game clears both lineups, but listItems keeps its previous contents.
            list = null;
            homePlayers = null;
        }
        secondaryRows = list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameId = getArguments().getInt("cz.cbflib.gameId");
            leagueId = getArguments().getInt("cz.cbflib.leagueId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View v = inflater.inflate(R.layout.fr_box_score, group, false);
        progressBar = v.findViewById(R.id.progress_bar);
        return v;
    }

    @Override
    public final void onDestroyView() {
        // Detaches the adapter before the list view is torn down.
        setListAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // The key is gameId plus 10000000, so game 42 reads entry 10000042. An empty or
            // unreadable cache throws, and the exception is only logged; the progress bar then
            // stays visible.
            bindGame((Game) CompatUtils.readCachedList(gameId + 10000000, getContext(), Game.class, Game[].class).get(0));
            updateViews();
        } catch (Exception e) {
            Log.w("FileCacheJsonLoader", e);
        }
        // The network refresh starts on every resume, whether or not the cache read succeeded.
        new BoxScoreTask(new FragmentCallback(this), this, gameId).execute();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getListView().setScrollingCacheEnabled(false);
        getListView().setDivider(getResources().getDrawable(R.drawable.list_view_divider));
        // The divider height is in pixels.
        getListView().setDividerHeight(2);
        reportButton = view.findViewById(R.id.report_button);
    }
}
