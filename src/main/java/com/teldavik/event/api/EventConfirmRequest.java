/*
 * Serializable request bean with three string fields: an event id, a confirming person and a
 * confirmation value. Its getters and setters run no checks, and each field stays null until its
 * setter is called.
 */
package com.teldavik.event.api;

import java.io.Serializable;

public class EventConfirmRequest implements Serializable {
    private String eventId;
    private String confirmPerson;
    private String confirmValue;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getConfirmPerson() {
        return confirmPerson;
    }

    public void setConfirmPerson(String confirmPerson) {
        this.confirmPerson = confirmPerson;
    }

    public String getConfirmValue() {
        return confirmValue;
    }

    public void setConfirmValue(String confirmValue) {
        this.confirmValue = confirmValue;
    }
}
