/*
 * Creates the SQLite file for favourite items the first time it is opened, then reuses it on every
 * later open. The schema has a single version, so nothing is ever migrated.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the favourites database. Its table favorite_items holds one row per favourite item; type is
 * "PHASE" for a phase, with its league in the second_* columns.
 */
public final class FavoritesDbHelper extends SQLiteOpenHelper {

    public FavoritesDbHelper(Context context) {
        // SQLiteOpenHelper calls onCreate only when favorites.db does not exist yet, and onUpgrade
        // only when this version number is raised above the stored one. Changing the table
        // therefore needs a new number here.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, category_name TEXT, "
                + "item_id INTEGER, item_name TEXT, second_id INTEGER, second_name TEXT, season_name TEXT, phase_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1.
    }
}
