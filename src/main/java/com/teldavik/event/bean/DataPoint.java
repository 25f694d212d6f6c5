/*
 * Mutable bean for one reading from a device. It holds identifiers for the device, site, point,
 * domain, parent domain and customer, plus a device type, a string value, two long timestamps and
 * an open map of extra attributes. toString renders every field except attrs as one brace-wrapped
 * line.
 */
package com.teldavik.event.bean;

import java.util.Map;

public class DataPoint {
    private String deviceID;
    private String siteID;
    private String pointID;
    private String domainID;
    private String parentDomainID;
    private String customerID;
    /**
     * cloudTime and deviceTime default to 0 when never set, and no unit is fixed here.
     */
    private long cloudTime;
    private long deviceTime;
    /**
     * Kept as text; RangeRule.accept parses it with Double.parseDouble, so a null or non-numeric
     * value throws there.
     */
    private String value;

    private String deviceType;

    /**
     * The setter stores the map it is given and does not copy it, and the map may be null;
     * toString leaves it out.
     */
    private Map<String,String> attrs;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getPointID() {
        return pointID;
    }

    public void setPointID(String pointID) {
        this.pointID = pointID;
    }

    public String getDomainID() {
        return domainID;
    }

    public void setDomainID(String domainID) {
        this.domainID = domainID;
    }

    public String getParentDomainID() {
        return parentDomainID;
    }

    public void setParentDomainID(String parentDomainID) {
        this.parentDomainID = parentDomainID;
    }

    public long getCloudTime() {
        return cloudTime;
    }

    public void setCloudTime(long cloudTime) {
        this.cloudTime = cloudTime;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Map<String, String> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, String> attrs) {
        this.attrs = attrs;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Gives output such as {dev:D1,devType:null,customer:C1,...,devTime:0,clouldTime:0}, with
        // unset fields printed as null.
        builder.append("{").append("dev:").append(deviceID).append(",devType:").append(deviceType).append(",customer:").append(customerID)
                .append(",site:").append(siteID).append(",point:").append(pointID).append(",,val:").append(value)
                .append(",domain:").append(domainID).append(",parentDomain:").append(parentDomainID)
                .append(",devTime:").append(deviceTime).append(",clouldTime:").append(cloudTime).append("}");
        return builder.toString();
    }
}
