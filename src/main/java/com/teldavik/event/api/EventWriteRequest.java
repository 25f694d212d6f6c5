/*
 * Serializable wrapper that holds one Event, fixed at construction, and derives its hash code only
 * from that event's device ID.
 */
package com.teldavik.event.api;

import com.teldavik.event.bean.Event;

import java.io.Serializable;

public class EventWriteRequest implements Serializable {

    private final Event event;

    public EventWriteRequest(final Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public int hashCode() {
        // A null event or a null device ID both give 0, so requests for the same device get the
        // same hash.
        return (event != null && event.getDeviceID() != null) ? event.getDeviceID().hashCode() : 0;
    }
}
