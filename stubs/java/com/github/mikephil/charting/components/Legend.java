/*
 * Stand-in for MPAndroidChart v3 (no registry serves it here): a small working bar chart with
 * only the members this app calls.
 */
package com.github.mikephil.charting.components;

/** The chart draws no legend, so there is nothing to turn off. */
public class Legend {
    public void setEnabled(boolean enabled) { }
}
