/*
 * Holds events whose reflective send failed, keyed by event in insertion order, and resends them
 * through ReflectionBridge when flushCache runs. ReflectEventSender adds an event here on failure,
 * removes it on success and flushes before each new send.
 */
package com.meta.android.sdk.analytics.mix.event;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.util.Logger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventCache {
    /**
     * Adding an event that is already present replaces its params but keeps its original position,
     * so each event appears at most once.
     */
    public static Map<Event, Map<String, Object>> CACHE = new LinkedHashMap<>();

    public static void flushCache() {
        Logger.logError("send cache fail event. size=" + CACHE.size());
        if (CACHE.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Event, Map<String, Object>>> iterator = CACHE.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<Event, Map<String, Object>> entry = iterator.next();
                Event event = entry.getKey();
                Map<String, Object> params = entry.getValue();
                Object metaEvent = ReflectionBridge.getInstance().createEvent(event.getKind(), event.getDesc());
                ReflectionBridge.getInstance().sendEvent(metaEvent, params);
                // An entry is removed only after sendEvent returns; the first exception ends the
                // loop and leaves the failed entry and all later ones for the next flush.
                iterator.remove();
                Logger.logError("send cache event .", event.getKind());
            }
        } catch (Exception e) {
            Logger.logError("send cache event fail.", e);
        }
    }

    public static void removeFromCache(Event event) {
        CACHE.remove(event);
    }

    public static void addToCache(Event event, Map<String, Object> params) {
        CACHE.put(event, params);
    }
}
