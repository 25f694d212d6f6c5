/*
 * Event rule that accepts a data point when the point's parsed numeric value falls in a range, or,
 * when the range type is "1", equals one target value. toString prints the rule's identifying
 * fields followed by the range.
 */
package com.teldavik.event.rule;

import com.teldavik.event.bean.DataPoint;

public class RangeRule extends EventRule {

    private double leftValue;
    private double rightValue;
    private String rangeType;

    public void setLeftValue(double left) {
        this.leftValue = left;
    }

    public void setRightValue(double right) {
        this.rightValue = right;
    }

    public void setRangeType(String type) {
        this.rangeType = type;
    }

    @Override
    public boolean accept(DataPoint dataPoint) {
        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null, so such points never reach the comparisons.
        double pointVal = Double.parseDouble(dataPoint.getValue());
        if ("1".equals(rangeType)) {
            return pointVal == rightValue;
        }
        // Half-open interval: with left 10 and right 20, the values 10 and 19.9 pass and 20 does
        // not.
        return leftValue <= pointVal && pointVal < rightValue;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{id:").append(id).append(",customer:").append(customerId)
                .append(",site:").append(siteId).append(",dev:").append(deviceId)
                .append(",objType:").append(objectType).append(",objId:").append(objectId).append("}");
        if ("1".equals(rangeType)) {
            builder.append("=").append(rightValue);
        } else {
            builder.append("=[");
            // An endpoint equal to Double.MIN_VALUE or Double.MAX_VALUE is left blank, so a left
            // of MIN_VALUE with a right of 5 prints =[,5].
            if (leftValue != Double.MIN_VALUE) {
                builder.append(leftValue);
            }
            builder.append(",");
            if (rightValue != Double.MAX_VALUE) {
                builder.append(rightValue);
            }
            builder.append("]");
        }
        return builder.toString();
    }
}
