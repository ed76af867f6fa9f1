package com.gardetix.indexsvc.domain.query.restriction;

import com.google.common.base.Objects;

/**
 * Base for restrictions that compare a field with a value. Two are equal when their class, field
 * and value are.
 */
public abstract class ValueRestriction<T> extends FieldedRestriction {

    private static final long serialVersionUID = 1L;

    private final String operator;
    private final T value;

    protected ValueRestriction(String field, String operator, T value) {
        super(field);
        this.operator = operator;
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
        final ValueRestriction<?> other = (ValueRestriction<?>) obj;
        return Objects.equal(this.field, other.field) && Objects.equal(this.value, other.value);
    }

    @Override
    public String toString() {
        return field + operator + value;
    }

}
