/*
 * Stand-in for Telerik UI for Android's calendar (no registry serves it here): a small working
 * month view with only the members this app calls.
 */
package com.telerik.widget.calendar.events;

import android.graphics.Color;

public class Event {
    private final String title;
    private final long startDate;
    private final long endDate;
    private int eventColor = Color.BLUE;

    public Event(String title, long startDate, long endDate) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getTitle() { return title; }
    public long getStartDate() { return startDate; }
    public void setEventColor(int color) { eventColor = color; }
    public int getEventColor() { return eventColor; }
}
