/*
 * Holds an event's kind and description.
 */
package com.meta.analytics;

/**
 * Stand-in for the host app's event type (the host is a program these machines lack).
 */
public class Event {

    public final String kind;
    public final String desc;

    public Event(String kind, String desc) {
        this.kind = kind;
        this.desc = desc;
    }
}
