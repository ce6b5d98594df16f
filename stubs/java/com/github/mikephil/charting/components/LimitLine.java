/*
 * Stand-in for MPAndroidChart v3 (no registry serves it here): a small working bar chart with
 * only the members this app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public class LimitLine {
    private final float limit;
    private final String label;
    private float lineWidth = 1f;
    private float textSize = 10f;
    private Typeface typeface = Typeface.DEFAULT;
    private int textColor = Color.BLACK;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    /**
     * Kept as given, with no clamping or dp-to-pixel conversion, unlike MPAndroidChart.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
    public void setTextSize(float size) { textSize = size; }
    public float getTextSize() { return textSize; }
    public void setTypeface(Typeface tf) { typeface = tf; }
    public Typeface getTypeface() { return typeface; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
}
