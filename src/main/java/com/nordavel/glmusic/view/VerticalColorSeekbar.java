/*
 * Draws a vertical bar whose fill rises from the bottom with progress, and turns touches into
 * progress. onTouchEvent maps the finger's height to 0..100 through setProgress, which clamps and
 * redraws, then tells the listener of the change or, on release or cancel, of the end. Drawing and
 * touch use the same track ends, inset by the thumb radius so the thumb circle stays inside the
 * view.
 */
package com.nordavel.glmusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical seek bar from 0 (bottom) to 100 (top) with a coloured fill, used for the equalizer
 * bands. Dragging reports each change and the release to the OnStateChangeListener.
 */
public class VerticalColorSeekbar extends View {

    /**
     * Told of the progress while dragging and when the drag ends.
     */
    public interface OnStateChangeListener {
        void OnStateChangeListener(View alphaview, float progress);

        void onStopTrackingTouch(View alphaview, float progress);
    }

    private static final float MAX_PROGRESS = 100f;
    private static final int TRACK_COLOR = Color.parseColor("#33FFFFFF");
    private static final int START_COLOR = Color.parseColor("#FF6A8C");
    private static final int END_COLOR = Color.parseColor("#FFC36A");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float progress;
    private OnStateChangeListener onStateChangeListener;

    public VerticalColorSeekbar(Context context) {
        this(context, null);
    }

    public VerticalColorSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 8 * density;
        float cx = getWidth() / 2f;
        float top = getPaddingTop() + radius;
        float bottom = getHeight() - getPaddingBottom() - radius;
        // Example with top 10 and bottom 110: progress 25 puts the thumb at 110 - 100 * 25 / 100 =
        // 85.
        float y = bottom - (bottom - top) * progress / MAX_PROGRESS;
        float half = 2 * density;
        // Clearing the shader lets the plain track colour show; a gradient left from the last draw
        // would take over.
        paint.setShader(null);
        paint.setColor(TRACK_COLOR);
        rect.set(cx - half, top, cx + half, bottom);
        canvas.drawRoundRect(rect, half, half, paint);
        // The gradient runs from track bottom to top, and the fill and thumb share this paint, so
        // both take their colour from their height.
        paint.setShader(new LinearGradient(0, bottom, 0, top, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        rect.set(cx - half, y, cx + half, bottom);
        canvas.drawRoundRect(rect, half, half, paint);
        canvas.drawCircle(cx, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float radius = 8 * density;
        float top = getPaddingTop() + radius;
        float bottom = getHeight() - getPaddingBottom() - radius;
        // Skipped when the view is too short for a track, which would divide by zero or invert the
        // mapping. With top 10 and bottom 110, a touch at y 60 gives (110 - 60) / 100 * 100 = 50;
        // touches past the ends clamp to 0 or 100.
        if (bottom > top) {
            setProgress((bottom - event.getY()) / (bottom - top) * MAX_PROGRESS);
        }
        if (onStateChangeListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onStateChangeListener.onStopTrackingTouch(this, progress);
            } else {
                // Down and each move report the new progress.
                onStateChangeListener.OnStateChangeListener(this, progress);
            }
        }
        // Consuming the event keeps the rest of the drag coming to this view.
        return true;
    }
}
