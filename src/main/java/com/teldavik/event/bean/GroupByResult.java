/*
 * Serializable pair of a grouped field value and its count, built either empty for the setters or
 * filled through the two-argument constructor.
 */
package com.teldavik.event.bean;

import java.io.Serializable;

public class GroupByResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupByField;
    /**
     * Boxed Integer, so an unset count reads as null rather than 0.
     */
    private Integer count;
    public GroupByResult() {}

    public GroupByResult(final String field, final Integer count) {
        this.groupByField = field;
        this.count = count;
    }

    public String getGroupByField() {
        return groupByField;
    }

    public void setGroupByField(String groupByField) {
        this.groupByField = groupByField;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
