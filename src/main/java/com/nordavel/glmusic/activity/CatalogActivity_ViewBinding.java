/*
 * Links CatalogActivity's annotated list and refresh fields, and its back-button handler, to views
 * in the layout, and releases them again. The one-argument constructor uses the window's decor
 * view as the root for the search. The two-argument constructor finds each required view by id and
 * casts it to the field's type, then sets a click listener on the back button that calls
 * target.OnClick(). unbind may run only once: it clears target first, nulls the fields and removes
 * the listener.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.MyListView;
import com.nordavel.glmusic.view.RefreshLayout;

/**
 *  页面Activity View 辅助类
 */

public class CatalogActivity_ViewBinding implements Unbinder {
    private CatalogActivity target;

    @UiThread
    public CatalogActivity_ViewBinding(CatalogActivity target){
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CatalogActivity_ViewBinding(final CatalogActivity target,View source){
        this.target = target;
        // The quoted text names the field in the error reported when the id is missing or the view
        // has another type.
        target.themeListView = Utils.findRequiredViewAsType(source, R.id.activty_catalog_theme_listView, "field 'themeListView'", MyListView.class);
        target.varietyListView = Utils.findRequiredViewAsType(source, R.id.activty_catalog_Variety_listView, "field 'varietyListView'", MyListView.class);
        target.styleListView = Utils.findRequiredViewAsType(source, R.id.activty_catalog_Style_listView, "field 'styleListView'", MyListView.class);
        target.languageListView = Utils.findRequiredViewAsType(source, R.id.activty_catalog_Language_listView, "field 'languageListView'", MyListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.activity_catalog_refreshLayout,"field 'refreshLayout'", RefreshLayout.class);

        View view = Utils.findRequiredView(source,R.id.back_action,"method 'OnClick'");      // 返回按钮
        // Kept so that unbind can remove the click listener later.
        backActionView = view;
        // Rapid repeated taps are filtered out, so OnClick is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick();
            }
        });
    }
    @Override
    @CallSuper
    public void unbind(){
        CatalogActivity target = this.target;
        // A second call finds target already null and fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, which makes any later unbind call throw.
        this.target = null;

        target.themeListView = null;
        target.varietyListView = null;
        target.styleListView = null;
        target.languageListView = null;

        target.refreshLayout = null;

        backActionView.setOnClickListener(null);
        backActionView = null;
    }
    private View backActionView;          // 返回按钮

}
