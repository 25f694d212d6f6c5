/*
 * Event subtype that also records the ID of the EventRule a data point matched.
 */
package com.teldavik.event.bean;

import com.teldavik.event.rule.EventRule;

public class EventEx extends Event {
    private Integer matchRuleID;

    public EventEx() {}

    public EventEx(final DataPoint point, final EventRule rule) {
        super(point, rule);

        // Copied from the rule; the no-argument constructor leaves it null until setMatchRuleID is
        // called.
        matchRuleID = rule.getId();
    }

    public Integer getMatchRuleID() {
        return matchRuleID;
    }

    public void setMatchRuleID(Integer matchRuleID) {
        this.matchRuleID = matchRuleID;
    }
}
