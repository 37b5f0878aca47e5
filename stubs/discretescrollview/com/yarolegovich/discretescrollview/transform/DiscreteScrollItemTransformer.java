// Stand-in for the DiscreteScrollView library's transform.DiscreteScrollItemTransformer.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: the item's distance from the middle in item widths, negative on the left. */
    void transformItem(View item, float position);
}
