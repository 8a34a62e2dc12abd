/*
 * A value object for one analytics event, compared by its two fields so it can serve as a map or
 * set key.
 */
package com.meta.android.sdk.analytics;

import java.util.Objects;

/**
 * An analytics event: its kind (the event name) and a description. Equal kinds and descriptions
 * make equal events, so a cached event is replaced by an equal one.
 */
public class Event {

    private final String kind;
    private final String desc;

    public Event(String kind, String desc) {
        this.kind = kind;
        this.desc = desc;
    }

    public String getKind() {
        return kind;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets a subclass with the same kind and description count as equal;
        // Objects.equals treats two null fields as equal.
        if (!(o instanceof Event)) {
            return false;
        }
        Event other = (Event) o;
        return Objects.equals(kind, other.kind) && Objects.equals(desc, other.desc);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal events hash alike.
        return Objects.hash(kind, desc);
    }
}
