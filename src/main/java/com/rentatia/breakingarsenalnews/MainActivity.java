/*
 * Launch screen: it installs the crash mailer, starts the ad SDK and shows an ad, then fills a
 * two-page pager with the latest-news and top-stories fragments. The menu opens the favorites
 * screen.
 */
package com.rentatia.breakingarsenalnews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * The launcher: latest news and top stories in two pages, and a menu item to the favorites.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Default error report if got Exception
        Thread.setDefaultUncaughtExceptionHandler(new ReporterErrorViaEmail(MainActivity.this));

        //Showing Ad
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showAd(this);

        // Position 0 maps to latest news and any other position to top stories. getCount of 2
        // limits positions to 0 and 1, and getPageTitle uses the same mapping so each tab names
        // its page.
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when a page has no fragment yet, so each
                // new fragment here is made once per page, not on every swipe.
                return position == 0 ? new LastestNewsFragment() : new TopStoriesFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Latest news" : "Top stories";
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_Favorites) {
            startActivity(new Intent(this, FavoriteActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
