/*
 * Lets the user open or delete one bookmark handed over in the intent extras "id" and "name". The
 * name is shown in an editable field. The enter button sends the field's current text to
 * PanelActivity under "key_111", so an edit applies to that one navigation but is never written
 * back to the database. The delete button removes the row through DatabaseHelperBookmark using the
 * id and name read in onCreate, then returns to BookMarkListActivity.
 */
package com.weltevan.weltevan.androbrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EditBookMarkActivity extends LanguageActivity
{
    DatabaseHelperBookmark mDatabaseHelperBookmark;

    Button btnDelete;
    Button btnEnter;

    EditText editable_item;

    /**
     * Holds -1 when the intent has no "id" extra, and selectedName is null when there is no "name"
     * extra; both are passed to deleteName as read.
     */
    private  int selectedID;
    private String selectedName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_book_mark);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnEnter = (Button) findViewById(R.id.btnEnter);
        editable_item = (EditText) findViewById(R.id.editable_item);
        mDatabaseHelperBookmark = new DatabaseHelperBookmark(this);

        Intent receivedIntent = getIntent();

        //now get the itemID we passed as an extra
        selectedID = receivedIntent.getIntExtra("id",-1); //NOTE: -1 is just the default value

        //now get the name we passed as an extra
        selectedName = receivedIntent.getStringExtra("name");

        //set the text to show the current selecte bookmark
        editable_item.setText(selectedName);

        //open the edited bookmark in the browser panel
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String text = editable_item.getText().toString();
                Intent bookMarkSendIntent=new Intent(getApplicationContext(),PanelActivity.class);
                bookMarkSendIntent.putExtra("key_111",text);
                startActivity(bookMarkSendIntent);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Deletes by the values read at start-up, not the field's current text, so editing
                // the text does not change which bookmark is removed.
                mDatabaseHelperBookmark.deleteName( selectedID, selectedName);

                editable_item.setText("");

                Intent backBookmarkIntent=new Intent(getApplicationContext(),BookMarkListActivity.class);
                startActivity(backBookmarkIntent);
                Toast.makeText(getApplicationContext(),"Bookmark Deleted!",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
