/*
 * Serializable request that carries the IDs of events to delete. deleteEvents refuses a null or
 * empty list.
 */
package com.teldavik.event.api;

import java.io.Serializable;
import java.util.List;

public class EventDeleteRequest implements Serializable {
    private List<String> eventIds;

    public List<String> getEventIds() {
        return eventIds;
    }

    public void setEventIds(List<String> eventIds) {
        this.eventIds = eventIds;
    }
}
