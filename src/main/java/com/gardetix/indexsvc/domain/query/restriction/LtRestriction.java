package com.gardetix.indexsvc.domain.query.restriction;

/**
 * Restricts a field to values less than the value.
 */
public class LtRestriction extends ValueRestriction<Object> {

    private static final long serialVersionUID = 1L;

    public LtRestriction(String field, Object value) {
        super(field, "<", value);
    }

}
