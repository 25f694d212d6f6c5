/*
 * Checks a range rule's accept decision on string point values and the event built from a matching
 * point.
 */
package com.teldavik.event.rule;

import com.teldavik.event.bean.DataPoint;
import com.teldavik.event.bean.EventEx;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RangeRuleTest {

    /**
     * All points share device dev1 and time 1000, so only the value varies between cases.
     */
    private static DataPoint point(final String value) {
        DataPoint point = new DataPoint();
        point.setDeviceID("dev1");
        point.setValue(value);
        point.setDeviceTime(1000L);
        return point;
    }

    @Test
    void rangeAcceptsLeftInclusiveRightExclusiveAndRaisesEvent() {
        RangeRule rule = new RangeRule();
        rule.setId(7);
        rule.setAlarmLevel("2");
        rule.setLeftValue(10);
        rule.setRightValue(20);

        // With left 10 and right 20, the default interval includes 10 and excludes 20, and 9.5
        // falls below the left bound.
        assertTrue(rule.accept(point("10")));
        assertFalse(rule.accept(point("20")));
        assertFalse(rule.accept(point("9.5")));

        // The test expects an EventEx built from a matching point to carry the rule's ID and alarm
        // level plus the point's device, value and time.
        EventEx event = new EventEx(point("15"), rule);
        assertEquals(7, event.getMatchRuleID());
        assertEquals("2", event.getAlarmLevel());
        assertEquals("dev1", event.getDeviceID());
        assertEquals("15", event.getValue());
        assertEquals(1000L, event.getDeviceTime());
    }

    @Test
    void rangeTypeOneAcceptsOnlyTheRightValue() {
        RangeRule rule = new RangeRule();
        // Range type "1" changes the check so that only a value equal to the right bound is
        // accepted.
        rule.setRangeType("1");
        rule.setLeftValue(10);
        rule.setRightValue(20);

        assertTrue(rule.accept(point("20")));
        assertFalse(rule.accept(point("15")));
    }
}
