/*
 * Immutable leaf of a field filter that names one Event field and the string its value must equal.
 */
package com.teldavik.event.util;

public class SingleFieldFilter extends FieldFilter {

    private final String field;
    private final String value;

    public SingleFieldFilter(final String field, final String value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
