// Stand-in for the DiscreteScrollView library's com.yarolegovich.discretescrollview.transform.Pivot.
package com.yarolegovich.discretescrollview.transform;

/** The point an item is scaled around; only the middle is used, which is a view's default. */
public class Pivot {
    public enum X {
        CENTER
    }

    public enum Y {
        CENTER
    }
}
