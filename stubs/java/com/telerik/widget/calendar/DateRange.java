/*
 * Stand-in for Telerik UI for Android's calendar (no registry serves it here): a small working
 * month view with only the members this app calls.
 */
package com.telerik.widget.calendar;

import java.text.DateFormat;
import java.util.Date;

public class DateRange {
    private final long start;
    private final long end;

    public DateRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        DateFormat format = DateFormat.getDateInstance();
        return format.format(new Date(start)) + " - " + format.format(new Date(end));
    }
}
