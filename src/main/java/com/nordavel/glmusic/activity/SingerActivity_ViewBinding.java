/*
 * Looks up each view that SingerActivity needs in a view tree and stores it into the activity's
 * fields. It also attaches click listeners that forward to the activity's onClick. Construction
 * does all the lookups in one pass and fails fast if any id is absent or has the wrong widget
 * type. unbind() undoes both halves: it nulls every activity field, then detaches each listener
 * through the views this object kept. So unbind() must be called exactly once after a successful
 * construction.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SingerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated; it is set to null in unbind(), and that null marks the bindings
   * as already cleared.
   */
  private SingerActivity target;

  /**
   * These views hold listeners set by this object; they are kept here only so unbind() can remove
   * those listeners, including back_action, which has no field on the activity.
   */
  private View singerLl1View;
  private View singerLl2View;
  private View singerLl3View;
  private View singerLl4View;
  private View singerLl5View;
  private View singerLl6View;
  private View singerLl7View;
  private View singerLl8View;
  private View singerLl9View;
  private View singerLl10View;
  private View layoutTags1View;
  private View layoutTags2View;
  private View backActionView;

  @UiThread
  public SingerActivity_ViewBinding(SingerActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole content; this
    // only works after the activity has called setContentView, otherwise the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingerActivity_ViewBinding(final SingerActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each view that both fills a field and receives a click
    // listener.
    View view;
    // findRequiredViewAsType combines the lookup and the type check; the quoted description ends
    // up in the exception message if the id is missing or the view is not a LinearLayout.
    target.hot_singer_ll1 = Utils.findRequiredViewAsType(source, R.id.hot_singer_ll1, "field 'hot_singer_ll1'", LinearLayout.class);
    target.hot_singer_ll2 = Utils.findRequiredViewAsType(source, R.id.hot_singer_ll2, "field 'hot_singer_ll2'", LinearLayout.class);
    // Found as a plain View first because the same instance is needed twice: cast into the field
    // and kept as the listener holder.
    view = Utils.findRequiredView(source, R.id.singer_ll1, "field 'singer_ll1' and method 'onClick'");
    // castView fails with the field description if the view found under this id is not a
    // LinearLayout.
    target.singer_ll1 = Utils.castView(view, R.id.singer_ll1, "field 'singer_ll1'", LinearLayout.class);
    singerLl1View = view;
    // The debouncing listener swallows rapid repeat clicks before delegating; every clickable view
    // here funnels into the same target.onClick, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Singer rows 2 to 10 repeat the row-1 pattern: field, kept reference and forwarding listener.
    view = Utils.findRequiredView(source, R.id.singer_ll2, "field 'singer_ll2' and method 'onClick'");
    target.singer_ll2 = Utils.castView(view, R.id.singer_ll2, "field 'singer_ll2'", LinearLayout.class);
    singerLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_ll3, "field 'singer_ll3' and method 'onClick'");
    target.singer_ll3 = Utils.castView(view, R.id.singer_ll3, "field 'singer_ll3'", LinearLayout.class);
    singerLl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_ll4, "field 'singer_ll4' and method 'onClick'");
    target.singer_ll4 = Utils.castView(view, R.id.singer_ll4, "field 'singer_ll4'", LinearLayout.class);
    singerLl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_ll5, "field 'singer_ll5' and method 'onClick'");
    target.singer_ll5 = Utils.castView(view, R.id.singer_ll5, "field 'singer_ll5'", LinearLayout.class);
    singerLl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_ll6, "field 'singer_ll6' and method 'onClick'");
    target.singer_ll6 = Utils.castView(view, R.id.singer_ll6, "field 'singer_ll6'", LinearLayout.class);
    singerLl6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_ll7, "field 'singer_ll7' and method 'onClick'");
    target.singer_ll7 = Utils.castView(view, R.id.singer_ll7, "field 'singer_ll7'", LinearLayout.class);
    singerLl7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_ll8, "field 'singer_ll8' and method 'onClick'");
    target.singer_ll8 = Utils.castView(view, R.id.singer_ll8, "field 'singer_ll8'", LinearLayout.class);
    singerLl8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_ll9, "field 'singer_ll9' and method 'onClick'");
    target.singer_ll9 = Utils.castView(view, R.id.singer_ll9, "field 'singer_ll9'", LinearLayout.class);
    singerLl9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_ll10, "field 'singer_ll10' and method 'onClick'");
    target.singer_ll10 = Utils.castView(view, R.id.singer_ll10, "field 'singer_ll10'", LinearLayout.class);
    singerLl10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the first two tag TextViews are clickable; both route through onClick like the rows.
    view = Utils.findRequiredView(source, R.id.layout_tags1, "field 'layout_tags1' and method 'onClick'");
    target.layout_tags1 = Utils.castView(view, R.id.layout_tags1, "field 'layout_tags1'", TextView.class);
    layoutTags1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tags2, "field 'layout_tags2' and method 'onClick'");
    target.layout_tags2 = Utils.castView(view, R.id.layout_tags2, "field 'layout_tags2'", TextView.class);
    layoutTags2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tags 3 to 12 are bound as display-only fields with no listener, so they need no kept
    // reference and unbind() only nulls them.
    target.layout_tags3 = Utils.findRequiredViewAsType(source, R.id.layout_tags3, "field 'layout_tags3'", TextView.class);
    target.layout_tags4 = Utils.findRequiredViewAsType(source, R.id.layout_tags4, "field 'layout_tags4'", TextView.class);
    target.layout_tags5 = Utils.findRequiredViewAsType(source, R.id.layout_tags5, "field 'layout_tags5'", TextView.class);
    target.layout_tags6 = Utils.findRequiredViewAsType(source, R.id.layout_tags6, "field 'layout_tags6'", TextView.class);
    target.layout_tags7 = Utils.findRequiredViewAsType(source, R.id.layout_tags7, "field 'layout_tags7'", TextView.class);
    target.layout_tags8 = Utils.findRequiredViewAsType(source, R.id.layout_tags8, "field 'layout_tags8'", TextView.class);
    target.layout_tags9 = Utils.findRequiredViewAsType(source, R.id.layout_tags9, "field 'layout_tags9'", TextView.class);
    target.layout_tags10 = Utils.findRequiredViewAsType(source, R.id.layout_tags10, "field 'layout_tags10'", TextView.class);
    target.layout_tags11 = Utils.findRequiredViewAsType(source, R.id.layout_tags11, "field 'layout_tags11'", TextView.class);
    target.layout_tags12 = Utils.findRequiredViewAsType(source, R.id.layout_tags12, "field 'layout_tags12'", TextView.class);
    // Avatar and name views for rows 1 to 10 are bound in pairs, each avatar as a CircleImageView;
    // a plain ImageView under these ids would fail the type check.
    target.singer_avatar1 = Utils.findRequiredViewAsType(source, R.id.singer_avatar1, "field 'singer_avatar1'", CircleImageView.class);
    target.singer_name1 = Utils.findRequiredViewAsType(source, R.id.singer_name1, "field 'singer_name1'", TextView.class);
    target.singer_avatar2 = Utils.findRequiredViewAsType(source, R.id.singer_avatar2, "field 'singer_avatar2'", CircleImageView.class);
    target.singer_name2 = Utils.findRequiredViewAsType(source, R.id.singer_name2, "field 'singer_name2'", TextView.class);
    target.singer_avatar3 = Utils.findRequiredViewAsType(source, R.id.singer_avatar3, "field 'singer_avatar3'", CircleImageView.class);
    target.singer_name3 = Utils.findRequiredViewAsType(source, R.id.singer_name3, "field 'singer_name3'", TextView.class);
    target.singer_avatar4 = Utils.findRequiredViewAsType(source, R.id.singer_avatar4, "field 'singer_avatar4'", CircleImageView.class);
    target.singer_name4 = Utils.findRequiredViewAsType(source, R.id.singer_name4, "field 'singer_name4'", TextView.class);
    target.singer_avatar5 = Utils.findRequiredViewAsType(source, R.id.singer_avatar5, "field 'singer_avatar5'", CircleImageView.class);
    target.singer_name5 = Utils.findRequiredViewAsType(source, R.id.singer_name5, "field 'singer_name5'", TextView.class);
    target.singer_avatar6 = Utils.findRequiredViewAsType(source, R.id.singer_avatar6, "field 'singer_avatar6'", CircleImageView.class);
    target.singer_name6 = Utils.findRequiredViewAsType(source, R.id.singer_name6, "field 'singer_name6'", TextView.class);
    target.singer_avatar7 = Utils.findRequiredViewAsType(source, R.id.singer_avatar7, "field 'singer_avatar7'", CircleImageView.class);
    target.singer_name7 = Utils.findRequiredViewAsType(source, R.id.singer_name7, "field 'singer_name7'", TextView.class);
    target.singer_avatar8 = Utils.findRequiredViewAsType(source, R.id.singer_avatar8, "field 'singer_avatar8'", CircleImageView.class);
    target.singer_name8 = Utils.findRequiredViewAsType(source, R.id.singer_name8, "field 'singer_name8'", TextView.class);
    target.singer_avatar9 = Utils.findRequiredViewAsType(source, R.id.singer_avatar9, "field 'singer_avatar9'", CircleImageView.class);
    target.singer_name9 = Utils.findRequiredViewAsType(source, R.id.singer_name9, "field 'singer_name9'", TextView.class);
    target.singer_avatar10 = Utils.findRequiredViewAsType(source, R.id.singer_avatar10, "field 'singer_avatar10'", CircleImageView.class);
    target.singer_name10 = Utils.findRequiredViewAsType(source, R.id.singer_name10, "field 'singer_name10'", TextView.class);
    // back_action is looked up only to receive a listener; the activity has no field for it, so
    // the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the activity.
    SingerActivity target = this.target;
    // A second unbind() finds the field already null and throws instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above trips on any later call even if a step
    // below throws.
    this.target = null;

    // Dropping the activity's references lets the view hierarchy be collected while the activity
    // object itself may still be alive.
    target.hot_singer_ll1 = null;
    target.hot_singer_ll2 = null;
    target.singer_ll1 = null;
    target.singer_ll2 = null;
    target.singer_ll3 = null;
    target.singer_ll4 = null;
    target.singer_ll5 = null;
    target.singer_ll6 = null;
    target.singer_ll7 = null;
    target.singer_ll8 = null;
    target.singer_ll9 = null;
    target.singer_ll10 = null;
    target.layout_tags1 = null;
    target.layout_tags2 = null;
    target.layout_tags3 = null;
    target.layout_tags4 = null;
    target.layout_tags5 = null;
    target.layout_tags6 = null;
    target.layout_tags7 = null;
    target.layout_tags8 = null;
    target.layout_tags9 = null;
    target.layout_tags10 = null;
    target.layout_tags11 = null;
    target.layout_tags12 = null;
    target.singer_avatar1 = null;
    target.singer_name1 = null;
    target.singer_avatar2 = null;
    target.singer_name2 = null;
    target.singer_avatar3 = null;
    target.singer_name3 = null;
    target.singer_avatar4 = null;
    target.singer_name4 = null;
    target.singer_avatar5 = null;
    target.singer_name5 = null;
    target.singer_avatar6 = null;
    target.singer_name6 = null;
    target.singer_avatar7 = null;
    target.singer_name7 = null;
    target.singer_avatar8 = null;
    target.singer_name8 = null;
    target.singer_avatar9 = null;
    target.singer_name9 = null;
    target.singer_avatar10 = null;
    target.singer_name10 = null;

    // Each listener captures the target, so it is removed from its view before the reference is
    // dropped; otherwise a surviving view would keep the activity reachable.
    singerLl1View.setOnClickListener(null);
    singerLl1View = null;
    singerLl2View.setOnClickListener(null);
    singerLl2View = null;
    singerLl3View.setOnClickListener(null);
    singerLl3View = null;
    singerLl4View.setOnClickListener(null);
    singerLl4View = null;
    singerLl5View.setOnClickListener(null);
    singerLl5View = null;
    singerLl6View.setOnClickListener(null);
    singerLl6View = null;
    singerLl7View.setOnClickListener(null);
    singerLl7View = null;
    singerLl8View.setOnClickListener(null);
    singerLl8View = null;
    singerLl9View.setOnClickListener(null);
    singerLl9View = null;
    singerLl10View.setOnClickListener(null);
    singerLl10View = null;
    layoutTags1View.setOnClickListener(null);
    layoutTags1View = null;
    layoutTags2View.setOnClickListener(null);
    layoutTags2View = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
