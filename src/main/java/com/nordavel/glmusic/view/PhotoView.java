/*
 * An ImageView that hands touch handling to a PhotoViewAttacher and asks it to refit the image
 * whenever the drawable or the view's size changes.
 */
package com.nordavel.glmusic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An ImageView that can be zoomed and panned (see PhotoViewAttacher).
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    /**
     * @param flag passed by the photo viewer; it changes nothing here
     */
    public PhotoView(boolean flag, Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Java runs ImageView's constructor before attacher is assigned, so a call made from there
        // sees null.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's size, so a resize redoes it and drops any zoom.
        attacher.update();
    }
}
