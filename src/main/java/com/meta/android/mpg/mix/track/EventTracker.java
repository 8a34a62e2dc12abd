/*
 * Builds one analytics event fluently: start names it, put adds params, and send hands it to
 * EventDispatcher with the name used as both the event name and its description.
 */
package com.meta.android.mpg.mix.track;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.event.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * One game SDK event, sent through the analytics SDK.
 */
public final class EventTracker {

    private final String name;
    private final Map<String, Object> params = new HashMap<>();

    private EventTracker(String name) {
        this.name = name;
    }

    public static EventTracker start(String name) {
        return new EventTracker(name);
    }

    public EventTracker put(String key, Object value) {
        // A repeated key keeps the last value put.
        params.put(key, value);
        return this;
    }

    public void send() {
        EventDispatcher.getInstance().send(new Event(name, name), params);
    }
}
