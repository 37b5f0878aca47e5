/*
 * Generic BaseAdapter that answers count, item and position queries straight from the list it was
 * given. Subclasses get the context and an inflater built from it for their row views.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base for the list adapters: one row per list entry. The list is the caller's own, so adding to
 * it and calling notifyDataSetChanged shows the new rows. Subclasses write getView.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Context context;
    protected LayoutInflater inflater;

    public MBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when entries are inserted or removed.
        return position;
    }
}
