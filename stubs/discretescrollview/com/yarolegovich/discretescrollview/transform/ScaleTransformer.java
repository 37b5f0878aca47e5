// Stand-in for the DiscreteScrollView library's com.yarolegovich.discretescrollview.transform.ScaleTransformer.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Scales the middle item to the maximum scale and items one width or more away to the minimum. */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 0.8f;
    private float maxScale = 1f;

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        /** Pivots are only the middle, a view's default pivot, so nothing is kept. */
        public Builder setPivotX(Pivot.X pivotX) {
            return this;
        }

        public Builder setPivotY(Pivot.Y pivotY) {
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
