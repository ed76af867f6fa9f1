package com.gardetix.indexsvc.domain.query.restriction;

import com.google.common.base.Objects;

/**
 * Restricts a field to values that contain the value.
 */
public class ContainsRestriction extends FieldedRestriction {

    private static final long serialVersionUID = 1L;

    private final String value;

    public ContainsRestriction(String field, String value) {
        super(field);
        this.value = value;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(field, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ContainsRestriction other = (ContainsRestriction) obj;
        return Objects.equal(this.field, other.field) && Objects.equal(this.value, other.value);
    }

    @Override
    public String toString() {
        return field + "~=" + value;
    }

}
