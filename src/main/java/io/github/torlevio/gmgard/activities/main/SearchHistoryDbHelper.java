package io.github.torlevio.gmgard.activities.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps search history in a database named "search"; the version is set by the caller.
 */
public class SearchHistoryDbHelper extends SQLiteOpenHelper {

    public SearchHistoryDbHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "search", factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The keyword column is declared varchar(50), but SQLite does not enforce that length.
        db.execSQL("create table if not exists main_history (_id integer primary key autoincrement, keyword varchar(50), harmony integer)");

        // Seed the history with a few default entries
        db.execSQL("insert into main_history(keyword,harmony) values('打个五星好评呢？(*╹▽╹*)', 1)");
        db.execSQL("insert into main_history(keyword,harmony) values('为什么不去Google Play', 1)");
        db.execSQL("insert into main_history(keyword,harmony) values('您如果喜欢本应用的话', 1)");

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The keywords, newest first; in harmony mode only those searched in harmony mode.
     */
    public Cursor query(boolean harmony) {
        return getReadableDatabase().rawQuery("select * from main_history where harmony >= ? order by _id desc",
                new String[]{harmony ? "1" : "0"});
    }

    /**
     * Saves a keyword as the newest entry, in place of an earlier copy of it.
     */
    public void save(String keyword, boolean harmony) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from main_history where keyword = ?", new Object[]{keyword});
        db.execSQL("insert into main_history(keyword,harmony) values(?, ?)", new Object[]{keyword, harmony ? 1 : 0});
    }
}
