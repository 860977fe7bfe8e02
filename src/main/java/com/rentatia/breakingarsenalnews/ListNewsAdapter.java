/*
 * Binds NewsObj stories to two-line rows, with the title in text1 and the source in text2.
 * Subclasses pass their own row layout, which must hold both ids.
 */
package com.rentatia.breakingarsenalnews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter of the news lists: each row shows a story's title and its source.
 */
public class ListNewsAdapter extends ArrayAdapter<NewsObj> {
    public ListNewsAdapter(Context context, ArrayList<NewsObj> list) {
        this(context, list, android.R.layout.simple_list_item_2);
    }

    ListNewsAdapter(Context context, ArrayList<NewsObj> list, int rowLayout) {
        super(context, rowLayout, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter fills text1 with the item's toString(), so both texts are overwritten
        // below. A reused convertView shows its old texts until these lines run.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getSource());
        return row;
    }
}
