/*
 * Composite filter that joins child filters, including other FilterLists, under one AND or OR
 * operator, so nested lists form a filter tree.
 */
package com.teldavik.event.util;

import java.util.LinkedList;
import java.util.List;

public class FilterList extends FieldFilter {

    public enum Operator {

        AND("and"), OR("or");

        private final String literal;

        Operator(final String literal) {
            this.literal = literal;
        }

        @Override
        public String toString() {
            return literal;
        }
    }

    private final Operator op;
    private final List<FieldFilter> filters = new LinkedList<>();

    public FilterList(final Operator op) {
        this.op = op;
    }

    public FilterList addFilter(final FieldFilter filter) {
        // Returns this so calls can chain; nulls and duplicates are added as given.
        filters.add(filter);
        return this;
    }

    public Operator getOp() {
        return op;
    }

    public List<FieldFilter> getFilters() {
        return filters;
    }
}
