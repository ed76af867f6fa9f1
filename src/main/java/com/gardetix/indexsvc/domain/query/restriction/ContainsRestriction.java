package com.gardetix.indexsvc.domain.query.restriction;

/**
 * Restricts a field to values that contain the value.
 */
public class ContainsRestriction extends ValueRestriction<String> {

    private static final long serialVersionUID = 1L;

    public ContainsRestriction(String field, String value) {
        super(field, "~=", value);
    }

}
