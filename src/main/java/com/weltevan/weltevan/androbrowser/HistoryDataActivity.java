/*
 * Reads every row from a database once, in onCreate, into two parallel lists and shows the
 * addresses. openDatabase and openItem are the hooks a subclass overrides to change the source and
 * the tap action, as the bookmark list does.
 */
package com.weltevan.weltevan.androbrowser;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the stored history; tapping an entry opens it in the browser panel.
 */
public class HistoryDataActivity extends LanguageActivity {

    ListView mListView;
    /**
     * Kept index-aligned with items, so a list position gives both the row's ID and its address.
     */
    ArrayList<Integer> itemIds = new ArrayList<>();
    ArrayList<String> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mListView = (ListView) findViewById(R.id.listView);

        // The helper and cursor are closed right after reading, so the list is a snapshot; rows
        // added later appear only in a new instance of this screen.
        DatabaseHelper databaseHelper = openDatabase();
        Cursor data = databaseHelper.getData();
        while (data.moveToNext()) {
            itemIds.add(data.getInt(0));
            items.add(data.getString(1));
        }
        data.close();
        databaseHelper.close();

        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(itemIds.get(position), items.get(position));
            }
        });
    }

    DatabaseHelper openDatabase() {
        return new DatabaseHelper(this);
    }

    void openItem(int id, String name) {
        Intent intent = new Intent(getApplicationContext(), PanelActivity.class);
        intent.putExtra("my_key_111", name);
        startActivity(intent);
    }
}
