/*
 * Sets RelationNumListFragment's refreshLayout and listView fields to the views with those ids in
 * the source view; unbind sets both fields back to null.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.RefreshLayout;

public class RelationNumListFragment_ViewBinding implements Unbinder {
    private RelationNumListFragment target;

    @UiThread
    public RelationNumListFragment_ViewBinding(RelationNumListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type, so
        // the layout must contain both views.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_relation_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_relation_listview, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelationNumListFragment target = this.target;
        // target is cleared on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.listView = null;
    }
}
