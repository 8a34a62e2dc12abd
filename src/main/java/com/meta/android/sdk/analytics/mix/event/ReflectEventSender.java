/*
 * Sends events into the host's analytics through ReflectionBridge and parks failures in EventCache
 * for retry.
 */
package com.meta.android.sdk.analytics.mix.event;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.util.Logger;

import java.util.Map;

public class ReflectEventSender implements EventSink {

    @Override
    public void send(Event event, Map<String, Object> params) {
        // Flushing first sends earlier failures ahead of this event; a null event still triggers
        // the flush.
        EventCache.flushCache();

        if (event == null) {
            return;
        }
        try {
            Object metaEvent = ReflectionBridge.getInstance().createEvent(event.getKind(), event.getDesc());
            ReflectionBridge.getInstance().sendEvent(metaEvent, params);
            Logger.logError("send event success.", event.getKind(), event.getDesc());
            EventCache.removeFromCache(event);
        } catch (Exception e) {
            // Any exception, including a failed class or method lookup, stores the event for the
            // next send.
            EventCache.addToCache(event, params);
            Logger.logError("send event fail.", event.getKind(), event.getDesc(), e);
        }
    }
}
