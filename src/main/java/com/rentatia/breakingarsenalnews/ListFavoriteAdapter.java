/*
 * Shows favorites in the favorite_row layout and wires each row's delete button to remove its
 * story from the favorites table and from the list.
 */
package com.rentatia.breakingarsenalnews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter of the favorites list: title, source and a button that deletes the favorite.
 */
public class ListFavoriteAdapter extends ListNewsAdapter {
    public ListFavoriteAdapter(Context context, ArrayList<NewsObj> list) {
        super(context, list, R.layout.favorite_row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        final NewsObj news = getItem(position);
        // This is set on every call because rows are recycled. The listener captures this
        // position's story, deletes its table row by id first, then removes it from the adapter,
        // which refreshes the list.
        row.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SqliteDataProvider(getContext()).DeleteFavorite(news.getId());
                remove(news);
            }
        });
        return row;
    }
}
