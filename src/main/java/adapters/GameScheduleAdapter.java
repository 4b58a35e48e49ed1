/*
 * Shows a tournament's games in an expandable list with one group per division. The constructor
 * flattens each division's rounds into a single game list, so childGames runs in step with
 * categories and both are indexed by group position. Group rows show the division's id and title,
 * plus a button that opens the phase of the division's first game. Child rows show date, teams,
 * score and partial scores, with the winner in bold. The observer methods keep nothing, so the
 * lists are read once, at construction.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.tournament.Division;
import app.tournament.Round;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.PhaseFragmentActivity;
import util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class GameScheduleAdapter implements ExpandableListAdapter {
    private final Context context;
    /**
     * Drives getGroupCount and the group rows, while the child getters read childGames; the two
     * stay the same length because the constructor adds one game list per division.
     */
    private List<Division> categories = new ArrayList<>();
    /**
     * Holds one game list per division, in division order, with the games of its rounds in round
     * order.
     */
    private final ArrayList childGames = new ArrayList();

    /**
     * The division list is kept by reference, not copied. Adding or removing divisions later
     * changes the group count but not childGames.
     */
    public GameScheduleAdapter(FragmentActivity context, List categories) {
        this.context = context;
        this.categories = categories;

        // A division with no rounds adds an empty list, so every group has its entry.
        for (Division cat: (List<Division>) categories) {
            ArrayList games = new ArrayList();
            for (Round round: cat.getRounds()) {
                games.addAll(round.getGames());
            }
            childGames.add(games);
        }
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((List<Game>) childGames.get(groupPosition)).get(childPosition);
    }

    /**
     * Numbers each game across the whole list by adding the sizes of all earlier groups to the
     * position. With groups of 3 and 5 games, group 1, child 2 gets 3 + 2 = 5.
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        int result = 0;
        for (int j = 0; j < groupPosition; j++) {
            result += ((List<Game>) childGames.get(j)).size();
        }

        return result + childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent and only when no view is passed in, so a recycled row is
            // refilled below rather than rebuilt.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.schedule_row, null);
        }

        Game game = ((List<Game>) childGames.get(groupPosition)).get(childPosition);
        TextView textDate = (TextView) convertView.findViewById(R.id.textDate);
        textDate.setText(DateUtils.formatScheduleDate(game));
        TextView textHome = (TextView) convertView.findViewById(R.id.textHome);
        textHome.setText(game.getHomeName());
        // Home is bold only when it scored strictly more. On a draw, 0:0 included, this check and
        // the guest check below both choose DisabledFont.
        if (game.getGuestScore() >= game.getHomeScore()) {
            textHome.setTextAppearance(context, R.style.DisabledFont);
        } else {
            textHome.setTextAppearance(context, R.style.BoldFont);
        }

        TextView textGuest = (TextView) convertView.findViewById(R.id.textGuest);
        textGuest.setText(game.getGuestName());
        if (game.getGuestScore() <= game.getHomeScore()) {
            textGuest.setTextAppearance(context, R.style.DisabledFont);
        } else {
            textGuest.setTextAppearance(context, R.style.BoldFont);
        }

        ((TextView) convertView.findViewById(R.id.textScore)).setText(game.getHomeScore() + ":" + game.getGuestScore());
        ((TextView) convertView.findViewById(R.id.textPartials)).setText(Game.formatScores(game.getScores()));
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Without divisions there are no groups, so the empty list is never indexed.
        if (childGames.size() == 0) {
            return 0;
        }

        return ((List<Game>) childGames.get(groupPosition)).size();
    }

    /**
     * The child id is already a running index over all groups, so group 2 with child id 7 gives 2
     * * 100 + 7 = 207.
     */
    @Override
    public final long getCombinedChildId(long groupId, long childId) {
        return (groupId * 100) + childId;
    }

    @Override
    public final long getCombinedGroupId(long groupId) {
        return groupId * 100;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // Returns the group's game list rather than its Division.
        return childGames.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return categories.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expandable_group_2rows, null);
        }

        // Captured by the click listener below, so each button acts on the division of the row it
        // was bound to.
        Division cat = categories.get(groupPosition);
        final TextView textView = (TextView) convertView.findViewById(R.id.categoryDescription);
        // The id row is optional in the layout and is only written when the division has an id.
        if (textView != null && cat.getId() != null) {
            textView.setText(cat.getId());
        }
        ((TextView) convertView.findViewById(R.id.leagueDescription)).setText(cat.getFullTitle());

        Button button = (Button) convertView.findViewById(R.id.leagueDetailButton);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // A division without rounds, or whose first round has no games, ignores the tap.
                    if (cat.getRounds().size() > 0 && cat.getRounds().get(0).getGames().size() > 0) {
                        Intent intent = new Intent(context, PhaseFragmentActivity.class);
                        Round firstRound = cat.getRounds().get(0);
                        // The phase comes from the first game of the first round.
                        intent.putExtra("cz.cbflib.phase", firstRound.getGames().get(0).getPhase());
                        intent.putExtra("cz.cbflib.selectedFragment", 1);
                        context.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids come from positions and game counts, so they hold only while the lists built in the
        // constructor stay unchanged.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final boolean isEmpty() {
        // The adapter is empty when there are no divisions.
        return childGames.size() == 0;
    }

    @Override
    public final void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public final void onGroupExpanded(int groupPosition) {
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }
}
