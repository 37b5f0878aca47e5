/*
 * Keeps three matrices: baseMatrix fits the drawable centred in the view, suppMatrix holds the
 * user's zoom and pan, and drawMatrix is their product, which the ImageView draws with. Pinches
 * and double taps scale suppMatrix about a focus point and drags translate it. Every change ends
 * in apply, which pulls the image back so it fills or centres in the view before drawing. update
 * resets both matrices, so a new drawable or size always starts at scale 1.
 */
package com.nordavel.glmusic.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch and double-tap zoom and panning with a Matrix. The image is fitted
 * to the view (scale 1) and zoomed between 1 and 4 times.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Told when the user taps the view once.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // MATRIX scale type makes the view draw with the matrix set in apply, and from here on the
        // attacher takes all touches.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the last event, so the zoom builds up as the
                // pinch goes on.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // 1.01 leaves room for float error: a zoomed image returns to 1, and a fitted one
                // goes to 2.5.
                zoomBy(scale > 1.01f ? 1f / scale : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The scroll distances are previous minus current position, so negating them moves
                // the image with the finger. apply then undoes any pan that would uncover the
                // view, so at scale 1 nothing moves.
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // onTouch consumes every event, so long clicks reach the view's listener only
                // through this call.
                imageView.performLongClick();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    /**
     * Fits the current drawable into the view again and drops any zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before layout the view's size is 0 and the base stays the identity; PhotoView's
        // onSizeChanged calls update again once the view has a size.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The viewer sits in a pager: while zoomed the image takes the gesture, otherwise the
        // pager may take it to change page.
        if (v.getParent() != null) {
            // Two fingers also keep the pager out, so a pinch can start on an unzoomed image.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this listener.
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Only suppMatrix is read, so 1 means fitted. Zooms are uniform, so the x and y scales
        // stay equal.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The target is clamped to 1..4 and the factor is recomputed: at scale 3 a factor of 2
        // gives target 4, so the factor applied is 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /**
     * Keeps the image covering the view where it can (centred where it is smaller) and draws it.
     */
    private void apply() {
        Drawable d = imageView.getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // The mapped rectangle is where the image would appear; the shifts move it back inside
            // the view.
            suppMatrix.postTranslate(shift(rect.left, rect.right, imageView.getWidth()),
                    shift(rect.top, rect.bottom, imageView.getHeight()));
        }
        drawMatrix.set(baseMatrix);
        // Recomputed because suppMatrix changed after the first product.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // An image no larger than the view is centred: width 600 starting at 100 in a
            // 1000-wide view moves by 100 and starts at 200.
            return (size - (end - start)) / 2 - start;
        }
        // A larger image whose left or top edge has moved inside the view is pulled back to 0.
        // Otherwise any gap at the far edge is closed.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
