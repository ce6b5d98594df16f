/*
 * Stand-in for Telerik UI for Android's calendar (no registry serves it here): a small working
 * month view with only the members this app calls.
 */
package com.telerik.widget.calendar;

import com.telerik.widget.calendar.events.Event;

import java.util.List;

public class CalendarDayCell extends CalendarCell {
    private final List<Event> events;

    public CalendarDayCell(long date, List<Event> events) {
        super(date);
        this.events = events;
    }

    public List<Event> getEvents() {
        return events;
    }
}
