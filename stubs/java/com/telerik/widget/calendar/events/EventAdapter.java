/*
 * Stand-in for Telerik UI for Android's calendar (no registry serves it here): a small working
 * month view with only the members this app calls.
 */
package com.telerik.widget.calendar.events;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter {
    private final Renderer renderer = new Renderer();
    private List<Event> events = new ArrayList<>();

    public static class Renderer {
        EventRenderMode mode = EventRenderMode.Shape;

        public void setEventRenderMode(EventRenderMode mode) { this.mode = mode; }
        public EventRenderMode getEventRenderMode() { return mode; }
    }

    public Renderer getRenderer() { return renderer; }
    public void setEvents(List<Event> events) { this.events = events; }
    public List<Event> getEvents() { return events; }
}
