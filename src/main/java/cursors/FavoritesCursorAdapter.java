/*
 * List adapter that binds cursor columns to the views of each favourite row.
 */
package cursors;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import cz.meldaro.stats.R;

/**
 * One favorite_row per favourite. The first to.length columns of from are shown in the views of to;
 * the other columns stay in the cursor for the click handler.
 */
public final class FavoritesCursorAdapter extends SimpleCursorAdapter {

    public FavoritesCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        // Flag 0 registers no content observer, so the owner must swap in a new cursor when the
        // data changes.
        super(context, R.layout.favorite_row, cursor, from, to, 0);
    }
}
