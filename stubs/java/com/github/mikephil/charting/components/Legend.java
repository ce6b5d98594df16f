/*
 * Stand-in for MPAndroidChart v3 (no registry serves it here): a small working bar chart with
 * only the members this app calls.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
