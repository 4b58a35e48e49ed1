/*
 * Turns an ordered list of phases into an expandable list with one group per category. The
 * constructor makes a single pass and compares each phase with the one before it. A change of
 * category name starts a new group, and a change of league name within a group inserts a League
 * entry before that league's phases. Each group's child list therefore mixes League header rows,
 * which are not selectable, with Phase rows. Categories that are not adjacent in the input become
 * separate groups.
 */
package adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cz.meldaro.model.League;
import cz.meldaro.model.Phase;
import cz.meldaro.stats.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PhaseListAdapter implements ExpandableListAdapter {
    private final Context context;
    /**
     * One list per category. Each list starts with a League and continues with phases, plus a
     * further League wherever the league name changes.
     */
    private final ArrayList rows;

    public PhaseListAdapter(FragmentActivity context, List phases) {
        rows = new ArrayList();
        this.context = context;
        // A null list yields zero groups. An empty list yields zero groups through the loop.
        if (phases == null) {
            return;
        }

        String lastCategory = null;
        String lastSubCategory = null;

        for (Phase phase : (List<Phase>) phases) {
            String category = phase.getLeague().getCategoryName();
            String subcategory = phase.getLeague().getName();
            // lastCategory starts as null, so the first phase always opens a group.
            // getCategoryName must be non-null for equals to work.
            if (!category.equals(lastCategory)) {
                // start new category
                List row = new ArrayList();
                row.add(phase.getLeague());
                row.add(phase);
                rows.add(row);
                lastCategory = category;
                // Resetting the subcategory here stops the next phase of the same league from
                // adding a second header.
                lastSubCategory = subcategory;
            } else {
                // starting new subcategory?
                if (!subcategory.equals(lastSubCategory)) {
                    ((List) rows.get(rows.size() - 1)).add(phase.getLeague());
                    lastSubCategory = subcategory;
                }

                // add the phase into the category
                ((List) rows.get(rows.size() - 1)).add(phase);
            }
        }
    }

    public final boolean areAllItemsEnabled() {
        return true;
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return ((List) rows.get(groupPosition)).get(childPosition);
    }

    /**
     * Gives phases a running number across all groups. It counts non-League entries in earlier
     * groups, subtracts the League entries in this group up to and including childPosition, then
     * adds childPosition. With 4 phases before and a group of [League, Phase, Phase, League,
     * Phase], child 4 gives 4 - 2 + 4 = 6.
     */
    public final long getChildId(int groupPosition, int childPosition) {
        int phaseCount = 0;
        for (int group = 0; group < groupPosition; group++) {
            Iterator it = ((List) rows.get(group)).iterator();
            while (it.hasNext()) {
                if (!(it.next() instanceof League)) {
                    phaseCount++;
                }
            }
        }

        Iterator it2 = ((List) rows.get(groupPosition)).iterator();
        int j = 0;
        while (it2.hasNext()) {
            if (it2.next() instanceof League) {
                phaseCount--;
            }

            if (j == childPosition) {
                break;
            }
            j++;
        }

        return phaseCount + childPosition;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and convertView is ignored, so league and phase
        // layouts are never mixed through reuse.
        View rowView = inflater.inflate((getChild(groupPosition, childPosition) instanceof League ? R.layout.list_league_row : R.layout.list_phase_row), null);
        ((TextView) rowView.findViewById(R.id.description)).setText(((List) rows.get(groupPosition)).get(childPosition).toString());
        return rowView;
    }

    public final int getChildrenCount(int groupPosition) {
        return ((List) rows.get(groupPosition)).size();
    }

    public final long getCombinedChildId(long groupId, long childId) {
        return (groupId * 100) + childId;
    }

    public final long getCombinedGroupId(long groupId) {
        return groupId * 100;
    }

    public final Object getGroup(int groupPosition) {
        return rows.get(groupPosition);
    }

    public final int getGroupCount() {
        return rows.size();
    }

    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The header reads the category of element 0, which the constructor always sets to a League. A
     * group that began differently would fail the cast.
     */
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expandable_group_view, null);
        }

        ((TextView) convertView.findViewById(R.id.description)).setText(((League) ((List) rows.get(groupPosition)).get(0)).getCategoryName());
        return convertView;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // League rows act only as headers, so only Phase rows can be selected.
        return !(getChild(groupPosition, childPosition) instanceof League);
    }

    public final boolean isEmpty() {
        return rows.size() == 0;
    }

    public final void onGroupCollapsed(int groupPosition) {
    }

    public final void onGroupExpanded(int groupPosition) {
    }

    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }
}
