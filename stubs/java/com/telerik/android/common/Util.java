/*
 * Stand-in for Telerik UI for Android's calendar (no registry serves it here): a small working
 * month view with only the members this app calls.
 */
package com.telerik.android.common;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
    public static float getDimen(int unit, float value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }
}
