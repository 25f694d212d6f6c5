/*
 * Base class for rules that decide whether a data point should raise an event. Subclasses
 * implement accept, and the rule's alarm level is copied onto each Event built from it.
 */
package com.teldavik.event.rule;

import com.teldavik.event.bean.DataPoint;

public abstract class EventRule {

    protected Integer id;
    protected String customerId;
    protected String siteId;
    protected String deviceId;
    protected String objectType;
    protected String objectId;
    protected String alarmLevel;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    /**
     * Returns true when the point falls under this rule. RangeRuleTest shows that a range subclass
     * by default accepts values from the left bound up to, but not including, the right bound.
     */
    public abstract boolean accept(DataPoint dataPoint);
}
