/*
 * Binds the comment fragment's four view fields to views found by id in its layout, and clears
 * them again on unbind.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.LoadMoreListView;

/**动态详情界面 -- 评论
 */

public class DynamicDetailCommentFragment_ViewBinding implements Unbinder{
    private DynamicDetailCommentFragment target;
    @UiThread
    public DynamicDetailCommentFragment_ViewBinding(DynamicDetailCommentFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType looks each id up in the given view and casts it; the quoted field
        // name goes into the error raised when a view is missing.
        target.comCount = Utils.findRequiredViewAsType(view, R.id.fragment_dynamic_detail_comCount, "field 'comCount'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(view, R.id.fragment_dynamic_detail_tip, "field 'tip'", TextView.class);
        target.writeComm = Utils.findRequiredViewAsType(view, R.id.fragment_dynamic_detail_writeComment, "field 'writeComm'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(view, R.id.listview, "field 'listView'", LoadMoreListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicDetailCommentFragment target = this.target;
        // unbind works once: target is cleared first, so a second call throws
        // IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old views.
        target.comCount = null;
        target.tip = null;
        target.writeComm = null;
        target.listView = null;

    }
}
