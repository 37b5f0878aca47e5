/*
 * Links DynamicDetailWorkInfoFragment's fields to views found in source and sends taps on the
 * avatar and chat views to its onClick. Each lookup throws, naming the quoted field, if the id is
 * absent or the view has another type. The two clickable views are kept here so that unbind can
 * clear their listeners after nulling the fragment's fields.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class DynamicDetailWorkInfoFragment_ViewBinding implements Unbinder {
  private DynamicDetailWorkInfoFragment target;

  /**
   * Held for unbind. setOnClickListener(null) there also clears a listener the fragment set later,
   * such as the one upDateUI puts on toChat.
   */
  private View view2131690426;

  private View view2131690430;

  @UiThread
  public DynamicDetailWorkInfoFragment_ViewBinding(final DynamicDetailWorkInfoFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_headiv, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.fragment_dynamic_detail_headiv, "field 'headIv'", ImageView.class);
    view2131690426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_userName, "field 'userName'", TextView.class);
    target.worksNum = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_worksNum, "field 'worksNum'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_fansNum, "field 'fansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_chat, "field 'toChat' and method 'onClick'");
    target.toChat = Utils.castView(view, R.id.fragment_dynamic_detail_chat, "field 'toChat'", LinearLayout.class);
    view2131690430 = view;
    // The fragment's upDateUI replaces this listener with its own, so this one forwards chat taps
    // only until that call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.workDecri = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_decri, "field 'workDecri'", TextView.class);
    target.playsNum = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_playsNum, "field 'playsNum'", TextView.class);
    target.laduisNum = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_laduisNum, "field 'laduisNum'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_time, "field 'createTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailWorkInfoFragment target = this.target;
    // unbind works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.userName = null;
    target.worksNum = null;
    target.fansNum = null;
    target.toChat = null;
    target.workDecri = null;
    target.playsNum = null;
    target.laduisNum = null;
    target.createTime = null;

    view2131690426.setOnClickListener(null);
    view2131690426 = null;
    view2131690430.setOnClickListener(null);
    view2131690430 = null;
  }
}
