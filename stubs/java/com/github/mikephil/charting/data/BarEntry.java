/*
 * Stand-in for MPAndroidChart v3 (no registry serves it here): a small working bar chart with
 * only the members this app calls.
 */
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;

    /** data, the bar's description, is not drawn. */
    public BarEntry(float x, float y, Object data) {
        // The data argument is dropped, whereas MPAndroidChart keeps it, readable through getData.
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }
}
