/*
 * Points the shared helper at its own table and file, and adds a way to delete a single bookmark.
 */
package com.weltevan.weltevan.androbrowser;

import android.content.Context;

/**
 * The bookmarks: a table of addresses like the history's, in a database of its own.
 */
public class DatabaseHelperBookmark extends DatabaseHelper {

    public DatabaseHelperBookmark(Context context) {
        super(context, "bookmark_table");
    }

    /** Removes the row with this id and this address. */
    public void deleteName(int id, String name) {
        // Both columns must match, so a valid id paired with a different address deletes nothing.
        getWritableDatabase().delete(tableName, COL1 + " = ? AND " + COL2 + " = ?", new String[]{String.valueOf(id), name});
    }
}
