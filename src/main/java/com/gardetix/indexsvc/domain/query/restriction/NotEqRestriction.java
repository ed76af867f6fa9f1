package com.gardetix.indexsvc.domain.query.restriction;

/**
 * Restricts a field to values other than the value.
 */
public class NotEqRestriction extends ValueRestriction<Object> {

    private static final long serialVersionUID = 1L;

    public NotEqRestriction(String field, Object value) {
        super(field, "!=", value);
    }

}
