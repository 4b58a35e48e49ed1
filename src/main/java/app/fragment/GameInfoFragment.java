/*
 * Shows a game summary: teams, final and partial scores, date, round, officials, venue address
 * with a map button, an optional report link, and a two-column comparison of team statistics. On
 * resume it fills the views from the cached game, hides the progress bar, and starts a
 * GameInfoTask that is given a GameInfoHandler. Any message that handler receives refreshes the
 * views while the fragment is visible. setGame stores a newer game and tells the hosting
 * GameDetailActivity. populateViews reads the game field and the root view created in
 * onCreateView.
 */
package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.GameDetailActivity;
import util.DateUtils;
import tasks.GameInfoTask;
import app.tournament.GameStatistics;
import app.util.CompatUtils;

import java.lang.ref.WeakReference;

public class GameInfoFragment extends Fragment {
    private ProgressBar progressBar;
    /**
     * Current game. It is null until it is read from the cache or passed to setGame. It is
     * package-visible so AddressClickListener can build a map link from it.
     */
    Game game;
    private int gameId;
    /**
     * Header text taken from the arguments. When it is absent, populateViews derives it from the
     * team names.
     */
    private String title;
    private View rootView;

    private void populateViews() {
        // Without a game, only a toast is shown and every view keeps its current content.
        if (game == null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
        } else {
            ImageButton addressButton = rootView.findViewById(R.id.address_image);
            // Coordinates of exactly 0,0 are treated as unknown. INVISIBLE keeps the button's
            // space in the layout.
            if (game.getLatitude() == 0 && game.getLongitude() == 0) {
                addressButton.setVisibility(View.INVISIBLE);
            } else {
                addressButton.setVisibility(View.VISIBLE);
                addressButton.setOnClickListener(new AddressClickListener(this));
            }

            // The header TextView is only written here when no title was supplied; a title from
            // the arguments is set in onCreateView instead. Home Lions and guest Bears give "Lions
            // - Bears". Once the title is set, later calls leave it alone.
            if (TextUtils.isEmpty(title)) {
                title = game.getHomeName() + " - " + game.getGuestName();
                ((TextView) rootView.findViewById(R.id.tv_team_name)).setText(title);
            }

            ((TextView) rootView.findViewById(R.id.tv_score)).setText(game.getHomeScore() + " : " + game.getGuestScore());
            ((TextView) rootView.findViewById(R.id.tv_partials)).setText(Game.formatScores(game.getScores()));
            ((TextView) rootView.findViewById(R.id.tv_date)).setText(DateUtils.formatGameDate(game));

            // The game must carry statistics and both team objects, because they are read without
            // checks.
            GameStatistics gameStatistics = game.getStatistics();
            ((TextView) rootView.findViewById(R.id.tv_round)).setText(getResources().getString(R.string.label_round) + ": " + gameStatistics.getRound());
            ((TextView) rootView.findViewById(R.id.tv_game_number)).setText(getResources().getString(R.string.label_game_number) + ": " + gameStatistics.getGameNumber());
            TextView referees = rootView.findViewById(R.id.tv_referees);
            StringBuilder stringBuilder = new StringBuilder();
            // Referees are chained, so a later referee appears only if every earlier one is
            // present. First A, second null and third C give "Referee: A". If the first is null,
            // the text is empty.
            if (gameStatistics.getFirstReferee() != null) {
                stringBuilder.append(getResources().getString(R.string.label_referee)).append(": ").append(gameStatistics.getFirstReferee());
                if (gameStatistics.getSecondReferee() != null) {
                    stringBuilder.append(", ").append(gameStatistics.getSecondReferee());
                    if (gameStatistics.getThirdReferee() != null) {
                        stringBuilder.append(", ").append(gameStatistics.getThirdReferee());
                    }
                }
            }
            referees.setText(stringBuilder);
            TextView commisar = rootView.findViewById(R.id.tv_commisar);
            // A missing commissioner or street leaves that TextView with whatever text it had
            // before.
            if (gameStatistics.getCommissioner() != null) {
                commisar.setText(getResources().getString(R.string.label_commissioner) + ": " + gameStatistics.getCommissioner());
            }
            TextView address = rootView.findViewById(R.id.tv_address);
            // The literal text "null" also counts as a missing street. City, postal code and
            // country are appended as they are.
            if (gameStatistics.getStreet() != null && !gameStatistics.getStreet().equals("null")) {
                address.setText(getResources().getString(R.string.label_address) + ": " + gameStatistics.getStreet() + ", " + gameStatistics.getCity() + ", " + gameStatistics.getPostalCode() + ", " + gameStatistics.getCountry());
            }

            final String customUrl = game.getCustomUrl();
            // The report button only becomes visible here; this method never hides it again.
            if (!TextUtils.isEmpty(customUrl)) {
                Button reportButton = rootView.findViewById(R.id.report_button);
                reportButton.setVisibility(View.VISIBLE);
                reportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl));
                        startActivity(intent);
                    }
                });
            }

            ((TextView) rootView.findViewById(R.id.tv_fg_home)).setText(game.getHomeTeam().getFieldGoalsMade() + "/" + game.getHomeTeam().getFieldGoalsAttempted());
            ((TextView) rootView.findViewById(R.id.tv_fg_guest)).setText(game.getGuestTeam().getFieldGoalsMade() + "/" + game.getGuestTeam().getFieldGoalsAttempted());
            ((TextView) rootView.findViewById(R.id.tv_3pt_home)).setText(game.getHomeTeam().getThreePointersMade() + "/" + game.getHomeTeam().getThreePointersAttempted());
            ((TextView) rootView.findViewById(R.id.tv_3pt_guest)).setText(game.getGuestTeam().getThreePointersMade() + "/" + game.getGuestTeam().getThreePointersAttempted());
            ((TextView) rootView.findViewById(R.id.tv_ft_home)).setText(game.getHomeTeam().getFreeThrowsMade() + "/" + game.getHomeTeam().getFreeThrowsAttempted());
            ((TextView) rootView.findViewById(R.id.tv_ft_guest)).setText(game.getGuestTeam().getFreeThrowsMade() + "/" + game.getGuestTeam().getFreeThrowsAttempted());
            ((TextView) rootView.findViewById(R.id.tv_rebounds_home)).setText(game.getHomeTeam().getOffensiveRebounds() + "+" + game.getHomeTeam().getDefensiveRebounds());
            ((TextView) rootView.findViewById(R.id.tv_rebounds_guest)).setText(game.getGuestTeam().getOffensiveRebounds() + "+" + game.getGuestTeam().getDefensiveRebounds());
            ((TextView) rootView.findViewById(R.id.tv_assists_home)).setText(String.valueOf(game.getHomeTeam().getAssists()));
            ((TextView) rootView.findViewById(R.id.tv_assists_guest)).setText(String.valueOf(game.getGuestTeam().getAssists()));
            ((TextView) rootView.findViewById(R.id.tv_steals_home)).setText(String.valueOf(game.getHomeTeam().getSteals()));
            ((TextView) rootView.findViewById(R.id.tv_steals_guest)).setText(String.valueOf(game.getGuestTeam().getSteals()));
            ((TextView) rootView.findViewById(R.id.tv_turnovers_home)).setText(String.valueOf(game.getHomeTeam().getTurnovers()));
            ((TextView) rootView.findViewById(R.id.tv_turnovers_guest)).setText(String.valueOf(game.getGuestTeam().getTurnovers()));
            ((TextView) rootView.findViewById(R.id.tv_blocks_home)).setText(String.valueOf(game.getHomeTeam().getBlocks()));
            ((TextView) rootView.findViewById(R.id.tv_blocks_guest)).setText(String.valueOf(game.getGuestTeam().getBlocks()));
            ((TextView) rootView.findViewById(R.id.tv_fouls_home)).setText(String.valueOf(game.getHomeTeam().getFouls()));
            ((TextView) rootView.findViewById(R.id.tv_fouls_guest)).setText(String.valueOf(game.getGuestTeam().getFouls()));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // The key is gameId plus 1000000, so game 42 reads entry 1000042. An empty or
            // unreadable cache throws, and the exception is only logged, which leaves the progress
            // bar showing.
            game = (Game) CompatUtils.readCachedList(gameId + 1000000, getContext(), Game.class, Game[].class).get(0);
            populateViews();
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.w("FileCacheJsonLoader", e);
        }
        // Fresh data is fetched on every resume, regardless of the cache result.
        new GameInfoTask(new GameInfoHandler(this), this, gameId).execute();
    }

    /**
     * Called from the handler. It needs onCreateView to have run, because it uses rootView and
     * progressBar.
     */
    static void refreshAndHideProgress(GameInfoFragment fragment) {
        fragment.populateViews();
        fragment.progressBar.setVisibility(View.GONE);
    }

    public final void setGame(Game game) {
        // Null games and calls made while detached are ignored. The host must be a
        // GameDetailActivity, or the cast throws. The views are not refreshed here.
        if (game != null && getActivity() != null) {
            this.game = game;
            ((GameDetailActivity) getActivity()).onGameUpdated(this.game);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameId = getArguments().getInt("cz.cbflib.gameId");
            title = getArguments().getString("cz.cbflib.gameTitle");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_game_info, container, false);
        progressBar = v.findViewById(R.id.progress_bar);
        rootView = v;
        ((TextView) rootView.findViewById(R.id.tv_team_name)).setText(title);
        // When the view is recreated while a game is already held, the game is shown at once
        // instead of waiting for resume.
        if (game != null) {
            populateViews();
        }
        return rootView;
    }

    private static final class GameInfoHandler extends Handler {
        /**
         * The reference is weak so that a pending message does not keep a destroyed fragment
         * reachable.
         */
        private final WeakReference<GameInfoFragment> fragmentRef;

        GameInfoHandler(GameInfoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            GameInfoFragment fragment = fragmentRef.get();
            // Message contents are ignored. A collected or hidden fragment is skipped, so its
            // views keep old data until the next resume.
            if (fragment != null && fragment.isVisible()) {
                refreshAndHideProgress(fragment);
            }
        }
    }
}
