/*
 * Drives the favorites screen through Robolectric. Stories are put in the table with
 * SqliteDataProvider before the activity starts, then the tests check list order, row texts,
 * tapping, the delete button and the menu intents.
 */
package com.rentatia.breakingarsenalnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    /**
     * Uses the same application database the activity reads, so rows inserted here appear when the
     * activity loads its list.
     */
    private final SqliteDataProvider data = new SqliteDataProvider(RuntimeEnvironment.getApplication());
    private FavoriteActivity activity;

    private ListView open() {
        activity = Robolectric.setupActivity(FavoriteActivity.class);
        return activity.findViewById(R.id.listView);
    }

    private ListView openWithTwo() {
        // The delete test expects these two rows to get ids 1 and 2, in this order.
        data.InsertFavorite("First", "Source: newsnow.co.uk", "https://news.example/A/2/1");
        data.InsertFavorite("Second", "Source: newsnow.co.uk", "https://news.example/A/2/2");
        return open();
    }

    private static String title(ListView list, int position) {
        return ((NewsObj) list.getItemAtPosition(position)).getTitle();
    }

    @Test
    public void listsNewestFirstAndTapOpensTheStoredLink() {
        ListView list = openWithTwo();
        assertEquals(2, list.getCount());
        // Second was inserted last yet sits at position 0, so the screen lists the newest favorite
        // first.
        assertEquals("Second", title(list, 0));
        assertEquals("First", title(list, 1));
        // A null convertView makes the adapter build a new row, whose text2 must hold the stored
        // source.
        TextView source = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2);
        assertEquals("Source: newsnow.co.uk", source.getText().toString());

        list.performItemClick(null, 0, 0);
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), reading.getComponent().getClassName());
        // A favorite tap opens the reader at the stored link exactly, with nothing added to it.
        assertEquals("https://news.example/A/2/2", StaticVariable.url);
    }

    @Test
    public void deleteControlRemovesTheRowFromListAndTable() {
        ListView list = openWithTwo();
        // Deleting row 0 removes Second. The list keeps one row, and the table loses id 2 but
        // keeps id 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, list.getCount());
        assertEquals("First", title(list, 0));
        assertEquals(0, data.getFavoriteById(2).getCount());
        Cursor first = data.getFavoriteById(1);
        assertEquals(1, first.getCount());
        first.moveToFirst();
        assertEquals("First", first.getString(first.getColumnIndex("title")));
        assertEquals(1, data.getAllFavorite().getCount());
    }

    @Test
    public void emptyTableShowsAnEmptyList() {
        assertEquals(0, open().getCount());
    }

    @Test
    public void menuSharesTheAppAndOpensTheDeveloperPage() {
        open();
        shadowOf(activity).clickMenuItem(R.id.action_Share);
        // The share item starts a chooser, so the shared text sits in the send intent wrapped
        // under EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name) + "! Download here: "));

        shadowOf(activity).clickMenuItem(R.id.action_More);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", more.getDataString());
    }
}
