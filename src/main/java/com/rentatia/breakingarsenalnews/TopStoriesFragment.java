/*
 * Shows the list LastestNewsFragment last published in StaticVariable.listNews, in reverse order,
 * and opens a tapped item in ReadingActivity. GetData copies the shared list into listData behind
 * a progress dialog, reverses it, and binds it in onPostExecute. A tap fetches the link prefix
 * from the config server on a background thread before storing the article in StaticVariable. What
 * appears depends on whether the latest news task has already published; if listNews is still null
 * the list is empty.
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

import java.util.ArrayList;
import java.util.Collections;

import org.jsoup.Jsoup;

public class TopStoriesFragment extends Fragment implements View.OnClickListener {
    ArrayList<NewsObj> listData;
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.top_stories_fragment_layout, container, false);

        listData = new ArrayList<>();

        //Adding static variable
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

            // listNews stays null when the latest news could not be loaded
            if (StaticVariable.listNews != null) {
                // Copied item by item so the reverse below reorders listData without changing the
                // shared list.
                for (NewsObj news : StaticVariable.listNews) {
                    listData.add(news);
                }
            }
            // For example A, B, C becomes C, B, A; an empty list stays empty.
            Collections.reverse(listData);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            pDlg.dismiss();

            // final so the background runnable in the click handler can read items from it.
            final ListView lv1 = root.findViewById(R.id.lvTopStories);

            lv1.setAdapter(new ListNewsAdapter(root.getContext(), listData));

            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The prefix is fetched off the main thread, where Android refuses network access.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The prefix text is trimmed and joined with the stored link; any
                                // exception ends the tap with no navigation.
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
