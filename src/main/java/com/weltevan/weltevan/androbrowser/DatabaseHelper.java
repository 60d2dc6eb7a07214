/*
 * Wraps one SQLite table of (ID, name) rows whose database file is named after the table, so the
 * history and bookmark subclasses each get a separate file. Callers add rows, read them all back
 * in ID order, or clear the table.
 */
package com.weltevan.weltevan.androbrowser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browsing history: one table of visited addresses and searches, in its own database file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String COL1 = "ID";
    static final String COL2 = "name";
    final String tableName;

    public DatabaseHelper(Context context) {
        this(context, "history_table");
    }

    DatabaseHelper(Context context, String tableName) {
        // The table name doubles as the database file name. At version 1, onUpgrade runs only if
        // that number is raised, and then it drops every row.
        super(context, tableName, null, 1);
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + tableName + " (" + COL1 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

    public boolean addData(String item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, item);
        // SQLiteDatabase.insert returns -1 on failure, so true means a row was written.
        return getWritableDatabase().insert(tableName, null, contentValues) != -1;
    }

    /** Every row as (ID, name), oldest first. */
    public Cursor getData() {
        return getWritableDatabase().query(tableName, new String[]{COL1, COL2}, null, null, null, null, COL1);
    }

    public void deleteAll() {
        getWritableDatabase().delete(tableName, null, null);
    }
}
