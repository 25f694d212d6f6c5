/*
 * Serializable event record that holds where the event came from (customer, site, device, point),
 * the reading and its device time, the alarm level and category, and who confirmed it with what
 * value. EventServiceImpl stores these records by eventID and reads their fields by reflection for
 * filtering and grouping.
 */
package com.teldavik.event.bean;

import com.teldavik.event.rule.EventRule;

import java.io.Serializable;

/**
 * Field names form part of the query interface. EventServiceImpl resolves filter and group-by
 * names with getDeclaredField on this class, so renaming a field such as siteID or deviceTime
 * changes which names callers may use. Fields declared only in subclasses cannot be filtered on.
 */
public class Event implements Serializable {
    private String eventID;
    private String customerID;
    private String siteID;
    private String deviceID;
    private String pointID;
    private String value;
    /**
     * Listing queries compare this against Date.getTime(), so it must hold milliseconds on that
     * same scale. List results are sorted newest first by this value.
     */
    private long deviceTime;
    /**
     * A null level marks the event as not alarming. Only events with a non-null level appear in
     * the listAlarming calls.
     */
    private String alarmLevel;
    private String categoryID;
    private String confirmPerson;
    private String confirmValue;

    public Event() {}

    /**
     * Builds an event from a reading that a rule matched. eventID stays null, so writeEvent
     * assigns a random UUID, and the category and confirmation fields also stay null.
     */
    public Event(final DataPoint point, final EventRule rule) {
        this.customerID = point.getCustomerID();
        this.siteID = point.getSiteID();
        this.deviceID = point.getDeviceID();
        this.pointID = point.getPointID();
        this.value = point.getValue();
        this.deviceTime = point.getDeviceTime();
        this.alarmLevel = rule.getAlarmLevel();
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getPointID() {
        return pointID;
    }

    public void setPointID(String pointID) {
        this.pointID = pointID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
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
