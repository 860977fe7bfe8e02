/*
 * Starts MainActivity against a local HTTP server that serves the stubs/web pages and waits for
 * its background loading. The tests check that both lists show the three served stories, that a
 * tap opens the reader at the expected URL, and that a missing page leaves both lists empty.
 */
package com.rentatia.breakingarsenalnews;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the expected latest-news titles in page order; top stories must hold the same
     * stories reversed.
     */
    private static final List<String> STORIES = asList("Arsenal win the north London derby",
            "New signing completes medical", "Injury update before the weekend");
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void serve() throws Exception {
        // Runs before each test, giving a new port and resetting the static URLs and the cached
        // list.
        server = StandIn.serve();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ListView start(int list) throws InterruptedException {
        activity = Robolectric.setupActivity(MainActivity.class);
        // The lists fill only after background tasks finish, so views are read once finishTasks
        // has run those tasks and their main-thread callbacks.
        StandIn.finishTasks();
        return activity.findViewById(list);
    }

    private static List<NewsObj> items(ListView list) {
        List<NewsObj> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add((NewsObj) list.getItemAtPosition(i));
        }
        return items;
    }

    private static List<String> titles(List<NewsObj> news) {
        List<String> titles = new ArrayList<>();
        for (NewsObj n : news) {
            titles.add(n.getTitle());
        }
        return titles;
    }

    private String tapFirstRow(ListView list) throws InterruptedException {
        list.performItemClick(null, 0, 0);
        StandIn.finishTasks();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), reading.getComponent().getClassName());
        return StaticVariable.url;
    }

    @Test
    public void startShowsBothListsAndMenuOpensFavorites() throws Exception {
        ListView list = start(R.id.lvLastestNews);
        List<NewsObj> latest = items(list);
        List<NewsObj> top = items(activity.findViewById(R.id.lvTopStories));
        System.out.println("Latest news: " + titles(latest) + "\nTop stories: " + titles(top));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Latest news", pager.getAdapter().getPageTitle(0));
        assertEquals(STORIES, titles(latest));
        // NewsObj keeps identity equals, so this passes only if the list shown holds the very
        // objects in StaticVariable.listNews.
        assertEquals(latest, StaticVariable.listNews);
        Collections.reverse(top);
        // Reversed top stories equal the latest list by identity, so both pages show the same
        // three objects in opposite order.
        assertEquals(latest, top);
        TextView source = list.getAdapter().getView(2, null, list).findViewById(android.R.id.text2);
        assertEquals("Source: newsnow.co.uk", source.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_Favorites);
        assertEquals(FavoriteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOpensTheStoryAtPrefixPlusLink() throws Exception {
        // Latest row 0 is the first story, with a link ending in 101. Top stories is reversed, so
        // its row 0 is the third story, ending in 103.
        assertEquals("https://news.example/A/2/101", tapFirstRow(start(R.id.lvLastestNews)));
        assertEquals("Arsenal win the north London derby", StaticVariable.title);
        assertEquals("https://news.example/A/2/103", tapFirstRow(activity.findViewById(R.id.lvTopStories)));
    }

    @Test
    public void unreachableNewsPageLeavesBothListsEmpty() throws Exception {
        // There is no missing.html under stubs/web, so no page comes back. Both lists stay empty,
        // and the cached list stays null as serve() left it.
        StaticVariable.url = StaticVariable.configUrl + "missing.html";
        assertEquals(0, start(R.id.lvLastestNews).getCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvTopStories)).getCount());
        assertNull(StaticVariable.listNews);
    }
}
