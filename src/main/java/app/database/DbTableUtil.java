package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Whether a table is in the database. */
public class DbTableUtil {

    public static boolean tableExists(SQLiteDatabase database, String tableName) {
        // The channel lists ask before their first page has opened the cache: no database, no table.
        if (database == null) return false;
        Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
