/*
 * Shows the article at StaticVariable.url in a WebView, routed through a reader-view service that
 * takes the address as an encoded query parameter. onCreate installs the crash reporter, shows an
 * ad and calls LoadDetail, which keeps a progress dialog up until the page finishes loading. The
 * menu shares the article title with the app's store link, opens the developer's store page, or
 * saves title, source and url from StaticVariable as a favorite. Callers must set those three
 * fields before starting this activity.
 */
package com.rentatia.breakingarsenalnews;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ReadingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);

        //Default error report if got Exception
        Thread.setDefaultUncaughtExceptionHandler(new ReporterErrorViaEmail(ReadingActivity.this));

        //Showing Ad
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showAd(this);

        //Load Detail Content
        LoadDetail();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Handled ids return true to consume the click; other ids go to the superclass.
        switch (id) {
            case R.id.action_Share:
                String urlShare = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                // The share text names the article being read through StaticVariable.title, which
                // is null if no caller set it.
                String message = "I'm reading '" + StaticVariable.title + "' on " + getString(R.string.app_name) + " Android App ! Download here: " + urlShare;

                //Sharing application
                Intent msg = new Intent(Intent.ACTION_SEND);
                msg.setType("text/plain");
                msg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                msg.putExtra(Intent.EXTRA_SUBJECT, "Share");
                msg.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(msg, "Share link!"));
                break;
            case R.id.action_More:
                Intent intentMore = new Intent(Intent.ACTION_VIEW);
                intentMore.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                if (!StartGplayActivity(intentMore)) {
                    Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_Favorite:
                //Adding to database
                SqliteDataProvider sqliteData = new SqliteDataProvider(getApplicationContext());
                // Saves the current article's three fields; no id is supplied, so the row's id
                // comes from the table itself.
                sqliteData.InsertFavorite(StaticVariable.title,StaticVariable.source,StaticVariable.url);

                Toast toast = Toast.makeText(getApplicationContext(), "Added to favorite", Toast.LENGTH_SHORT);
                toast.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reading_menu, menu);
        return true;
    }

    /**
     * Returns false only when startActivity throws ActivityNotFoundException, which the More case
     * turns into a toast.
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
        // When the user presses the back button, show an ad
        StartAppAd.onBackPressed(this);
        // The ad call comes first, then the normal back handling finishes the activity.
        super.onBackPressed();

    }

    public void LoadDetail(){
        // final so the anonymous WebViewClient below can dismiss it when loading ends.
        final ProgressDialog pDlg = new ProgressDialog(this);
        pDlg.setMessage("Loading...");
        pDlg.setCancelable(false);
        pDlg.setCancelable(false);
        pDlg.show();

        // StaticVariable.url is encoded as the url parameter, so its own query stays whole.
        String urlReadAbility = "https://mercury.postlight.com/amp?url=" + Uri.encode(StaticVariable.url);

        // JavaScript is on for the first load only; onPageFinished switches it off.
        WebView webView = findViewById(R.id.webContent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Mixed-content settings exist from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(urlReadAbility);
        webView.setWebViewClient(new WebViewClient() {
               @Override
               public void onPageFinished(WebView view,String url) {
                   pDlg.dismiss();
                   // Because the setting persists on the WebView, later navigations in it run
                   // without scripts.
                   view.getSettings().setJavaScriptEnabled(false);

               }
        });
    }
}
