/*
 * SQLite helper for a named database whose onCreate builds one user table with eight text columns.
 * The two shorter constructors chain to the four-argument one, supplying version 1 and a null
 * cursor factory where omitted. SQLiteOpenHelper calls onCreate only when the database file does
 * not yet exist.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class UserDatabaseHelper extends SQLiteOpenHelper {

    private String defaultValue = "";

    public UserDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory
			factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Uses schema version 1.
     */
    public UserDatabaseHelper(Context context, String name)
    {
        this(context, name, 1);
    }

    public UserDatabaseHelper(Context context, String name, int version)
    {
        this(context, name, null, version);
    }

    /**
     * Runs once, when the database is first created, so later edits to this table definition do
     * not reach databases that already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
			Log.e("aaaxxxddd","create a Database");
        //创建数据表
        db.execSQL("create table user(id varchar(25),idenfity varchar(25),name varchar(20),nickname varchar(20),mobile varchar(20),headimage varchar(20),sectionId varchar(25),renzhengstate varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {


    }
}
