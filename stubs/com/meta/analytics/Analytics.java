/*
 * Records every event sent, with its params, in SENT in order, without delivering it.
 */
package com.meta.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host app's analytics (the host is a program these machines lack): keeps every
 * event sent through it, with its params, in order.
 */
public class Analytics {

    public static final List<Builder> SENT = new CopyOnWriteArrayList<>();

    public static Builder kind(Event event) {
        return new Builder(event);
    }

    public static class Builder {
        public final Event event;
        public final Map<String, Object> params = new HashMap<>();

        Builder(Event event) {
            this.event = event;
        }

        public Builder put(Map<String, Object> map) {
            params.putAll(map);
            return this;
        }

        public void send() {
            SENT.add(this);
        }
    }
}
