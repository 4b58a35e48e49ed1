package app.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import cursors.FavoritesCursorAdapter;
import cz.meldaro.stats.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDbHelperTest {
    // The queries of PhaseFragmentActivity (star state, removal) and FavoritesFragment (the tab).
    private static final String PHASE = "item_id = ? AND type = 'PHASE'";
    private static final String[] TAB_COLUMNS = {"category_name", "item_name", "second_name", "season_name", "_id", "item_id", "type",
            "second_id", "phase_type"};
    private static final int[] TAB_VIEWS = {R.id.tv_category, R.id.tv_item_name, R.id.tv_second_name, R.id.tv_season_name};

    @Test
    public void aFavouritePhaseIsOneRowShownOnTheTabUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new FavoritesDbHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", "PHASE");
        values.put("category_name", "Men");
        values.put("item_id", 101);
        values.put("item_name", "Regular season");
        values.put("second_id", 11);
        values.put("second_name", "First league");
        values.put("season_name", "2026/27");
        db.insertOrThrow("favorite_items", null, values);
        db.close();

        // A new helper opens the same stored table.
        db = new FavoritesDbHelper(context).getWritableDatabase();
        Cursor star = db.query("favorite_items", new String[] {"item_id"}, PHASE, new String[] {"101"}, null, null, "_id ASC");
        assertEquals(1, star.getCount());
        star.close();

        Cursor tab = db.query("favorite_items", TAB_COLUMNS, null, null, null, null, "_id ASC");
        tab.moveToFirst();
        FavoritesCursorAdapter adapter = new FavoritesCursorAdapter(context, tab, TAB_COLUMNS, TAB_VIEWS);
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("Regular season", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("First league", ((TextView) row.findViewById(R.id.tv_second_name)).getText().toString());
        assertEquals(11, ((Cursor) adapter.getItem(0)).getInt(tab.getColumnIndex("second_id")));

        assertEquals(1, db.delete("favorite_items", PHASE, new String[] {"101"}));
        tab.requery();
        assertEquals(0, tab.getCount());
        tab.close();
        db.close();
    }
}
