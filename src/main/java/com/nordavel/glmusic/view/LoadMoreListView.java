/*
 * Behaves exactly as a ListView and adds no methods; the two constructors let it be built in code
 * or inflated from XML.
 */
package com.nordavel.glmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The comment list of a feed's detail page. Loading the next page is driven by the
 * RefreshLayout around it, so the list itself is a plain ListView.
 */
public class LoadMoreListView extends ListView {

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
