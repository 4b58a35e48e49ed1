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

/**
 * Groups phases by league category. Within a group, a League row precedes each run of phases that
 * share a league name.
 */
public final class PhaseListAdapter implements ExpandableListAdapter {
    private final Context context;
    private final ArrayList rows;

    public PhaseListAdapter(FragmentActivity context, List phases) {
        rows = new ArrayList();
        this.context = context;
        // A null list leaves the adapter empty.
        if (phases == null) {
            return;
        }

        String lastCategory = null;
        String lastSubCategory = null;

        // Phases must arrive ordered by category and then league name, or a category seen again
        // opens a second group. With leagues x and y in category A and z in B, phases p1(x),
        // p2(x), p3(y), p4(z) give [[x, p1, p2, y, p3], [z, p4]].
        for (Phase phase : (List<Phase>) phases) {
            String category = phase.getLeague().getCategoryName();
            String subcategory = phase.getLeague().getName();
            // lastCategory starts null, so the first phase always opens a group. A null category
            // name throws here.
            if (!category.equals(lastCategory)) {
                // start new category
                List row = new ArrayList();
                row.add(phase.getLeague());
                row.add(phase);
                rows.add(row);
                lastCategory = category;
                lastSubCategory = subcategory;
            } else {
                // starting new subcategory?
                if (!subcategory.equals(lastSubCategory)) {
                    ArrayList rowList = rows;
                    ((List) rowList.get(rowList.size() - 1)).add(phase.getLeague());
                    lastSubCategory = subcategory;
                }

                // add the phase into the category
                ArrayList rowList2 = rows;
                ((List) rowList2.get(rowList2.size() - 1)).add(phase);
            }
        }
    }

    public final boolean areAllItemsEnabled() {
        return true;
    }

    public final Object getChild(int i, int i2) {
        return ((List) rows.get(i)).get(i2);
    }

    /**
     * Phase rows get consecutive ids that count only phases across all groups. With [L, p, p, L,
     * p] then [L, p, L, p], child 3 of group 1 gets 3 - 2 + 3 = 4.
     */
    public final long getChildId(int i, int i2) {
        int i3 = 0;
        for (int i4 = 0; i4 < i; i4++) {
            Iterator it = ((List) rows.get(i4)).iterator();
            while (it.hasNext()) {
                if (!(it.next() instanceof League)) {
                    i3++;
                }
            }
        }

        Iterator it2 = ((List) rows.get(i)).iterator();
        int j = 0;
        while (it2.hasNext()) {
            if (it2.next() instanceof League) {
                i3--;
            }

            if (j == i2) {
                break;
            }
            j++;
        }

        return i3 + i2;
    }

    public final View getChildView(int i, int i2, boolean z, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // A fresh row is always inflated. League and phase rows use different layouts and no child
        // types are declared, so a recycled view could have the other layout.
        View rowView = inflater.inflate((getChild(i, i2) instanceof League ? R.layout.list_league_row : R.layout.list_phase_row), null);
        ((TextView) rowView.findViewById(R.id.description)).setText(((List) rows.get(i)).get(i2).toString());
        return rowView;
    }

    public final int getChildrenCount(int i) {
        return ((List) rows.get(i)).size();
    }

    public final long getCombinedChildId(long j, long j2) {
        return (j * 100) + j2;
    }

    public final long getCombinedGroupId(long j) {
        return j * 100;
    }

    public final Object getGroup(int i) {
        return rows.get(i);
    }

    public final int getGroupCount() {
        return rows.size();
    }

    public final long getGroupId(int i) {
        return i;
    }

    public final View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        // The heading comes from element 0, which the constructor always makes a League.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.expandable_group_view, null);
        }

        ((TextView) convertView.findViewById(R.id.description)).setText(((League) ((List) rows.get(i)).get(0)).getCategoryName());
        return convertView;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final boolean isChildSelectable(int i, int i2) {
        // League rows are headings inside a group and cannot be picked.
        return !(getChild(i, i2) instanceof League);
    }

    public final boolean isEmpty() {
        return rows.size() == 0;
    }

    public final void onGroupCollapsed(int i) {
    }

    public final void onGroupExpanded(int i) {
    }

    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }
}
