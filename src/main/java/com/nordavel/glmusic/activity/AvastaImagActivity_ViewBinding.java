/*
 * Connects AvastaImagActivity to its layout. It finds the image view and assigns it to
 * target.imageView, and it wires the back button to target.OnClick through a debouncing listener.
 * unbind undoes both and clears the target.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class AvastaImagActivity_ViewBinding implements Unbinder {
  private AvastaImagActivity target;

  private View view2131689780;

  @UiThread
  public AvastaImagActivity_ViewBinding(AvastaImagActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvastaImagActivity_ViewBinding(final AvastaImagActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the id is missing or the view has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.activity_avasta_img_iv, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_action, "method 'OnClick'");
    // The button is kept so that unbind can detach its listener.
    view2131689780 = view;
    // The debouncing listener ignores clicks that follow another too closely, so a double tap
    // finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvastaImagActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listener drops the last reference to the activity held through the button.
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
  }
}
