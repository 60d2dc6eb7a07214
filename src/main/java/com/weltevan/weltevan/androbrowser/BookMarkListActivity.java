/*
 * Reuses the history screen's list and swaps both of its hooks: rows come from the bookmark
 * database, and a tap hands the row's id and address to the bookmark editor.
 */
package com.weltevan.weltevan.androbrowser;

import android.content.Intent;

/**
 * Lists the bookmarks like the history list; tapping one opens it for editing.
 */
public class BookMarkListActivity extends HistoryDataActivity {

    @Override
    DatabaseHelper openDatabase() {
        return new DatabaseHelperBookmark(this);
    }

    @Override
    void openItem(int id, String name) {
        Intent editIntent = new Intent(getApplicationContext(), EditBookMarkActivity.class);
        editIntent.putExtra("id", id);
        editIntent.putExtra("name", name);
        startActivity(editIntent);
    }
}
