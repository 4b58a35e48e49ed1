/*
 * Feeds a list view with rows from one of two layouts, chosen by the constructor: standings rows
 * for Standing items, or schedule rows for Game items. getView inflates a row only when no
 * recycled view is passed in, then fills it according to layoutRes. The row kind therefore always
 * matches the item type the constructor received. Every bind overwrites all texts and the typeface
 * or text appearance, so a reused row never carries bold or grey styling over from its earlier
 * position.
 */
package app.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.tournament.Standing;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import util.DateUtils;

import java.util.List;

/**
 * Rows of a standings table (the given team's name in bold) or of a game list, in list order.
 */
public final class ListRowAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Tells which constructor ran; getView uses it to pick both the cast of the item and the bind
     * method.
     */
    private final int layoutRes;
    /**
     * The team whose standings row is bold. It is 0 for game lists, where it is never read.
     */
    private final int teamId;

    public ListRowAdapter(int teamId, FragmentActivity context, List<Standing> standings) {
        super(context, R.layout.standings_row, standings);
        this.context = context;
        this.layoutRes = R.layout.standings_row;
        this.teamId = teamId;
    }

    public ListRowAdapter(FragmentActivity context, List<Game> games) {
        super(context, R.layout.schedule_row, games);
        this.context = context;
        this.layoutRes = R.layout.schedule_row;
        this.teamId = 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so one is inflated from the adapter's
        // single layout. Otherwise the old row is refilled, which keeps scrolling cheap.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        // Items are cast by layout: standings rows expect Standing, anything else expects Game,
        // and a wrong item type throws ClassCastException here.
        if (layoutRes == R.layout.standings_row) {
            bindStanding((Standing) getItem(position), convertView);
        } else {
            bindGame((Game) getItem(position), convertView);
        }
        return convertView;
    }

    // Standing keeps position in points, matches in wins, wins in losses, losses in draws, the
    // score in goals and penalties, and the table points in code.
    private void bindStanding(Standing standing, View row) {
        ((TextView) row.findViewById(R.id.textRank)).setText(standing.getPoints() + ".");
        TextView textTeam = (TextView) row.findViewById(R.id.textTeam);
        textTeam.setText(standing.getName());
        // Set on every bind, including NORMAL, because a reused row may still be bold from the
        // team shown in it before.
        textTeam.setTypeface(null, standing.getId() == teamId ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) row.findViewById(R.id.textWins)).setText(String.valueOf(standing.getLosses()));
        ((TextView) row.findViewById(R.id.textLosses)).setText(String.valueOf(standing.getDraws()));
        ((TextView) row.findViewById(R.id.textScore)).setText(standing.getGoals() + ":" + standing.getPenalties());
        ((TextView) row.findViewById(R.id.textPoints)).setText(standing.getCode());
    }

    // As the rows of a round: the winner bold, the other side and a draw greyed.
    private void bindGame(Game game, View row) {
        ((TextView) row.findViewById(R.id.textDate)).setText(DateUtils.formatRoundDate(game));
        TextView textHome = (TextView) row.findViewById(R.id.textHome);
        textHome.setText(game.getHomeName());
        // Home is bold only when it scored strictly more. With 78:80 home is greyed and the guest
        // bold; with 80:80 both sides are greyed.
        textHome.setTextAppearance(context, game.getGuestScore() >= game.getHomeScore() ? R.style.DisabledFont : R.style.BoldFont);
        TextView textGuest = (TextView) row.findViewById(R.id.textGuest);
        textGuest.setText(game.getGuestName());
        // Mirror of the home rule: the guest is bold only on a strictly higher score, so a draw
        // never makes either side bold.
        textGuest.setTextAppearance(context, game.getGuestScore() <= game.getHomeScore() ? R.style.DisabledFont : R.style.BoldFont);
        ((TextView) row.findViewById(R.id.textScore)).setText(game.getHomeScore() + ":" + game.getGuestScore());
        ((TextView) row.findViewById(R.id.textPartials)).setText(Game.formatScores(game.getScores()));
    }
}
