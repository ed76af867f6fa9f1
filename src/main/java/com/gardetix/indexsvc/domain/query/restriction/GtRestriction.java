package com.gardetix.indexsvc.domain.query.restriction;

/**
 * Restricts a field to values greater than the value.
 */
public class GtRestriction extends ValueRestriction<Object> {

    private static final long serialVersionUID = 1L;

    public GtRestriction(String field, Object value) {
        super(field, ">", value);
    }

}
