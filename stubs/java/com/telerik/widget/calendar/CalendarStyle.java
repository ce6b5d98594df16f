/*
 * Stand-in for Telerik UI for Android's calendar (no registry serves it here): a small working
 * month view with only the members this app calls.
 */
package com.telerik.widget.calendar;

public class CalendarStyle {
    final int backgroundColor;
    final int textColor;

    public CalendarStyle(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
