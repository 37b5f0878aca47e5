/*
 * Fills one update-log row per list string, using the inherited list and inflater.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.glmusic.R;

import java.util.List;

/**
 * Shows a version's change log, one line per row.
 */
public class CheckUpdateLogAdapter extends MBaseAdapter<String> {

    public CheckUpdateLogAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        // Reuses the recycled row when there is one; a new row is inflated only the first time.
        if (view == null) {
            view = (TextView) inflater.inflate(R.layout.item_update_log, parent, false);
        }
        view.setText(list.get(position));
        return view;
    }
}
