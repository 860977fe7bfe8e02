/*
 * Opens the reader with a story's title, source and link set in StaticVariable, then checks the
 * page it loads, the favorite, share and market menu items, and the back key.
 */
package com.rentatia.breakingarsenalnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingActivityTest {
    private static final String URL = "https://news.example/A/2/101";
    private ReadingActivity activity;

    @Before
    public void open() {
        // These are set before setupActivity because the tests expect the activity to show and
        // save these values.
        StaticVariable.title = "Derby day";
        StaticVariable.source = "Source: newsnow.co.uk";
        StaticVariable.url = URL;
        activity = Robolectric.setupActivity(ReadingActivity.class);
    }

    @Test
    public void loadsTheStoryThroughTheReaderService() {
        WebView web = activity.findViewById(R.id.webContent);
        // The story link is URL-encoded into the reader service's url parameter, so each ':'
        // becomes %3A and each '/' becomes %2F.
        assertEquals("https://mercury.postlight.com/amp?url=https%3A%2F%2Fnews.example%2FA%2F2%2F101",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void favoriteSavesTitleSourceAndUrl() {
        shadowOf(activity).clickMenuItem(R.id.action_Favorite);
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        // A new provider reads the same database, so the saved row appears here with the title,
        // source and link set in open().
        Cursor row = new SqliteDataProvider(activity).getAllFavorite();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Derby day", row.getString(row.getColumnIndex("title")));
        assertEquals("Source: newsnow.co.uk", row.getString(row.getColumnIndex("source")));
        assertEquals(URL, row.getString(row.getColumnIndex("link")));
    }

    @Test
    public void shareSendsTitleAndAppName() {
        shadowOf(activity).clickMenuItem(R.id.action_Share);
        // The share item starts a chooser, and the text checked sits in the wrapped send intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("'Derby day' on " + activity.getString(R.string.app_name)));
    }

    @Test
    public void moreWithNoMarketAppShowsToast() {
        // Makes startActivity fail when no activity can take the intent, as on a device without a
        // market app, so the toast path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_More);
        assertEquals("Could not open Android market, please install the market app.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheReaderPastTheAdCall() {
        // StartAppAd.onBackPressed does nothing here, so finishing depends only on the activity's
        // own back handling.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
