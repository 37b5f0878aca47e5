/*
 * Connects a DynamicSendGiftActivity to its layout. The constructor finds fifteen views by
 * resource id and stores them in the activity's fields. It also attaches debounced click listeners
 * to the reward, gifts and back views, and all three forward to the activity's single OnClick
 * method. unbind reverses this by nulling every field and detaching the three listeners, and it
 * may run only once per instance.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.RefreshLayout;

public class DynamicSendGiftActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs. Afterwards it is null, which is how a second unbind call is
     * detected.
     */
    private DynamicSendGiftActivity target;

    /**
     * These three clickable views are kept here because unbind clears the target's own fields
     * first and still needs these views to remove their listeners.
     */
    private View view2131690001;
    private View view2131690002;
    private View view2131689780;

    @UiThread
    public DynamicSendGiftActivity_ViewBinding(DynamicSendGiftActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicSendGiftActivity_ViewBinding(final DynamicSendGiftActivity target, View source) {
        this.target = target;

        // Each typed lookup throws if the id is missing or the view is not of the given class. The
        // quoted text names the field in that error message.
        target.songAvatar = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_songCover, "field 'songAvatar'", ImageView.class);
        target.songName = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_songName, "field 'songName'", TextView.class);
        target.songerName = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_songerName, "field 'songerName'", TextView.class);
        target.totalCoins = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_totalCoinsNum, "field 'totalCoins'", TextView.class);
        target.totalGifts = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_totalgiftsNum, "field 'totalGifts'", TextView.class);
        target.myAvatar = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_myAvatar, "field 'myAvatar'", ImageView.class);
        target.myName = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_myName, "field 'myName'", TextView.class);
        target.myContriCoins = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_myContriCoinsNum, "field 'myContriCoins'", TextView.class);
        target.myRank = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_myRank, "field 'myRank'", TextView.class);
        // Uses findRequiredView plus castView, instead of the typed lookup, because the raw View
        // is also needed to attach the listener and keep a reference for unbind.
        View view = Utils.findRequiredView(source, R.id.activity_send_gift_reward, "field 'reward' and method 'OnClick'");
        target.reward = Utils.castView(view, R.id.activity_send_gift_reward, "field 'reward'", ImageView.class);
        view2131690001 = view;
        // The debouncing listener drops taps that arrive in quick succession. All three listeners
        // call the same OnClick, so that method must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_send_gift_gifts, "field 'gifts' and method 'OnClick'");
        target.gifts = Utils.castView(view, R.id.activity_send_gift_gifts, "field 'gifts'", ImageView.class);
        view2131690002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_listview, "field 'listView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_send_gift_regfreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back_action, "field 'backIco' and method 'OnClick'");
        target.backIco = Utils.castView(view, R.id.back_action, "field 'backIco'", ImageView.class);
        view2131689780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicSendGiftActivity target = this.target;
        // Clearing this.target before touching the fields means a repeated call fails fast with
        // IllegalStateException instead of writing to a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.songAvatar = null;
        target.songName = null;
        target.songerName = null;
        target.totalCoins = null;
        target.totalGifts = null;
        target.myAvatar = null;
        target.myName = null;
        target.myContriCoins = null;
        target.myRank = null;
        target.reward = null;
        target.gifts = null;
        target.listView = null;
        target.refreshLayout = null;
        target.backIco = null;
        target.title_tv = null;

        // Listeners are removed because each anonymous listener holds a reference to the activity,
        // which would otherwise stay reachable from these views.
        view2131690001.setOnClickListener(null);
        view2131690001 = null;
        view2131690002.setOnClickListener(null);
        view2131690002 = null;
        view2131689780.setOnClickListener(null);
        view2131689780 = null;
    }
}
