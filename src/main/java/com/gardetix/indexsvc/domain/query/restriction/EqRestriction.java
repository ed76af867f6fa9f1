package com.gardetix.indexsvc.domain.query.restriction;

/**
 * Restricts a field to values equal to the value.
 */
public class EqRestriction extends ValueRestriction<Object> {

    private static final long serialVersionUID = 1L;

    public EqRestriction(String field, Object value) {
        super(field, "==", value);
    }

}
