/*
 * Common send contract shared by the dispatcher, the reflective sender and the HTTP sender.
 */
package com.meta.android.sdk.analytics.mix.event;

import com.meta.android.sdk.analytics.Event;

import java.util.Map;

public interface EventSink {

    public void send(Event event, Map<String, Object> params);
}
