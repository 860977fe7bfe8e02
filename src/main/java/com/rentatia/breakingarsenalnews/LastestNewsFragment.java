/*
 * Scrapes the latest news list, shows it, and publishes the items to TopStoriesFragment through
 * StaticVariable.listNews. onCreateView inflates the layout and starts GetData, an AsyncTask that
 * shows a blocking dialog, downloads a CSS selector from the config server and the page at
 * StaticVariable.url with Jsoup, and builds NewsObj items off the main thread. onPostExecute binds
 * listData and installs a click handler that fetches a link prefix on a background thread, stores
 * the chosen article in StaticVariable and opens ReadingActivity. StaticVariable.url is read here
 * as the list page, but a tap overwrites it with an article address.
 */
package com.rentatia.breakingarsenalnews;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LastestNewsFragment extends Fragment implements View.OnClickListener {
    /**
     * Written only in doInBackground and read after onPostExecute, which AsyncTask runs after the
     * background work ends.
     */
    ArrayList<NewsObj> listData;
    /**
     * Kept so the task can reach the inflated views and a Context after onCreateView returns.
     */
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.latest_news_fragment_layout, container, false);

        listData = new ArrayList<>();

        // Runs asynchronously; the list view has no adapter until onPostExecute.
        new GetData().execute();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    private class GetData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDlg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDlg = new ProgressDialog(root.getContext());
            pDlg.setMessage("Loading...");
            pDlg.setCancelable(false);
            pDlg.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            org.jsoup.nodes.Document document;
            org.jsoup.nodes.Document serverSelect;
            try {
                //Prepare selector
                serverSelect = Jsoup.connect(StaticVariable.configUrl + "android_news_selector.txt").get();

                //Connect to server
                document = Jsoup.connect(StaticVariable.url).get();
                // The config file's text becomes the CSS query, so the scraping rules can change
                // on the server without a new build; each match is one candidate article.
                Elements serverElements = document.select(serverSelect.text());

                for (Element serverElement : serverElements) {
                    // getAllElements yields the element itself and then its descendants in
                    // document order.
                    Elements elements = serverElement.getAllElements();

                    //Prepare link and title
                    int ok = 0;
                    NewsObj news = new NewsObj();
                    for (Element element : elements) {
                        try {
                            // Elements without text are skipped, so an image-only anchor adds
                            // nothing.
                            if (!element.text().isEmpty()) {
                                //Add Link+Title to News Object
                                if ("a".equals(element.tagName())) {
                                    news.setTitle(element.text());
                                    // The "/A/" segment is rewritten to "/A/2/"; on a tap this
                                    // link is prefixed with the text of the config server's prefix
                                    // file.
                                    news.setLink(element.attr("href").replace("/A/","/A/2/"));
                                    ok++;
                                }

                                //Add source to News Object
                                if ("span".equals(element.tagName()) && element.html().contains("src") == false) {
                                    news.setSource("Source: newsnow.co.uk");
                                    ok++;
                                }

                                //Once got Link + Title + source -> save it to object
                                if (ok == 2) {
                                    listData.add(news);
                                    // Stops scanning this item once saved, so a later anchor
                                    // cannot overwrite the title.
                                    break;
                                }
                            }
                        } catch (Exception ex) {

                          }
                    }
                }

                //Update StaticVariable
                StaticVariable.listNews = new ArrayList<>();
                // A fresh copy is published for TopStoriesFragment; an IOException skips this,
                // leaving listNews at its earlier value, or null if never set.
                for (NewsObj news : listData) {
                    StaticVariable.listNews.add(news);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Also reached after an IOException, in which case the dialog closes and an empty list
            // is bound.
            pDlg.dismiss();

            ListView lv1 = root.findViewById(R.id.lvLastestNews);

            lv1.setAdapter(new ListNewsAdapter(root.getContext(), listData));

            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The prefix is fetched off the main thread, where Android refuses network access.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The prefix is downloaded again on every tap, trimmed and joined
                                // with the stored link; any exception abandons the tap with no
                                // navigation.
                                org.jsoup.nodes.Document prefix = Jsoup.connect(StaticVariable.configUrl + "android_news_prefix_link").get();

                                //Get link
                                NewsObj newsData = (NewsObj) lv1.getItemAtPosition(position);
                                StaticVariable.title = newsData.getTitle();
                                StaticVariable.source = newsData.getSource();
                                StaticVariable.url = prefix.text().trim() + newsData.getLink();

                                //Moving to Reading
                                Intent readingView = new Intent(root.getContext(), ReadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(readingView);
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            });
        }
    }
}
