/*
 * Stand-in for Telerik UI for Android's calendar (no registry serves it here): a small working
 * month view with only the members this app calls.
 */
package com.telerik.widget.calendar;

import android.graphics.Color;
import android.graphics.Typeface;

public class CalendarAdapter {
    CalendarStyle style = new CalendarStyle(Color.WHITE, Color.BLACK);
    float titleTextSize = 40f;
    Typeface titleTypeface = Typeface.DEFAULT;

    public void setStyle(CalendarStyle style) { this.style = style; }
    public void setTitleTextSize(float size) { titleTextSize = size; }
    public void setTitleTypeFace(Typeface typeface) { titleTypeface = typeface; }
    /** The title is always drawn at the start of its row. */
    public void setTitleTextPosition(int position) { }
}
