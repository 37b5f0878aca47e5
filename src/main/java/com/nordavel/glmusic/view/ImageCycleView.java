/*
 * Declares only the click callback and the two standard view constructors; it has no layout or
 * images of its own.
 */
package com.nordavel.glmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An image carousel; the pages use only its click listener type, the carousel itself is the
 * banner.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Told which image was clicked.
     */
    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    public ImageCycleView(Context context) {
        super(context);
    }

    /**
     * The attribute-set constructor lets the view be inflated from layout XML.
     */
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
