package com.gardetix.indexsvc.domain.query.restriction;

import com.google.common.base.Objects;

/**
 * Restricts a field to values other than the value.
 */
public class NotEqRestriction extends FieldedRestriction {

    private static final long serialVersionUID = 1L;

    private final Object value;

    public NotEqRestriction(String field, Object value) {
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
        final NotEqRestriction other = (NotEqRestriction) obj;
        return Objects.equal(this.field, other.field) && Objects.equal(this.value, other.value);
    }

    @Override
    public String toString() {
        return field + "!=" + value;
    }

}
