/*
 * Lists the articles saved in the favorites table and opens a chosen one in ReadingActivity.
 * onCreate installs the crash reporter, shows an ad, copies each cursor row from
 * SqliteDataProvider.getAllFavorite into a NewsObj, and binds the list to the view. A tap copies
 * the item's title, source and link into StaticVariable, which ReadingActivity reads instead of
 * Intent extras, so those fields must be set before it starts. The menu shares the app's store
 * link or opens the developer's store page.
 */
package com.rentatia.breakingarsenalnews;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    /**
     * Its database handle is opened when the provider is constructed in onCreate.
     */
    SqliteDataProvider sqliteData;
    ListView lv1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        //Default error report if got Exception
        Thread.setDefaultUncaughtExceptionHandler(new ReporterErrorViaEmail(FavoriteActivity.this));

        //Showing Ad
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showAd(this);

        //Prepare Data
        sqliteData = new SqliteDataProvider(getApplicationContext());
        // Filled once from the cursor and handed to the adapter; nothing in this class refills it,
        // so favorites added later appear only after onCreate runs again.
        final ArrayList<NewsObj> list = new ArrayList<>();
        Cursor cursor = sqliteData.getAllFavorite();
        // moveToFirst returns false on an empty table, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                NewsObj entry = new NewsObj();
                // Columns are looked up by name on every row, so their order in the table does not
                // matter; rows arrive highest id first because of the query's ordering.
                entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entry.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                entry.setSource(cursor.getString(cursor.getColumnIndex("source")));
                entry.setLink(cursor.getString(cursor.getColumnIndex("link")));
                list.add(entry);
            } while (cursor.moveToNext());
        }
        // Closed once copied, since the NewsObj list holds every value the adapter and click
        // handler need.
        cursor.close();
        lv1 = findViewById(R.id.listView);
        lv1.setAdapter(new ListFavoriteAdapter(getApplicationContext(),list));
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Get Title and Link
                NewsObj newsData = (NewsObj) lv1.getItemAtPosition(position);
                // ReadingActivity loads StaticVariable.url and uses title and source for sharing
                // and saving, so all three are set before starting it.
                StaticVariable.title = newsData.getTitle();
                StaticVariable.source = newsData.getSource();
                StaticVariable.url = newsData.getLink();

                //Moving to Reading
                Intent readingView = new Intent(getApplicationContext(), ReadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With CLEAR_TOP, activities above an existing ReadingActivity in the task are
                // closed, so readers do not pile up on the back stack.
                startActivity(readingView);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Share and More return true to mark the click consumed; any other id goes to the
        // superclass.
        switch (id) {
            case R.id.action_Share:
                StartAppAd.showAd(this);
                // The store link is built from the running package name, so it matches whatever
                // package this build is installed as.
                String urlShare = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                String message = getString(R.string.app_name) + "! Download here: " + urlShare;

                //Sharing application
                Intent msg = new Intent(Intent.ACTION_SEND);
                msg.setType("text/plain");
                msg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                msg.putExtra(Intent.EXTRA_SUBJECT, "Share");
                msg.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(msg, "Share link!"));
                break;
            case R.id.action_More:
                StartAppAd.showAd(this);
                Intent intentMore = new Intent(Intent.ACTION_VIEW);
                intentMore.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                // StartGplayActivity returns false only when no activity can handle the
                // ACTION_VIEW intent.
                if (!StartGplayActivity(intentMore)) {
                    Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favorite_menu, menu);
        return true;
    }

    /**
     * Only ActivityNotFoundException is caught; any other failure from startActivity propagates.
     */
    private boolean StartGplayActivity(Intent aIntent) {
        boolean tIntentOK = true;
        try {
            startActivity(aIntent);
        } catch (ActivityNotFoundException anf) {
            tIntentOK = false;
        }

        return tIntentOK;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
