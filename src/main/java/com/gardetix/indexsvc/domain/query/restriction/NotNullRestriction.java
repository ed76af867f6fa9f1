/*
 * Leaf restriction stating that the named field is not null; its equality and hash depend only on
 * the field name.
 */
package com.gardetix.indexsvc.domain.query.restriction;

import com.google.common.base.Objects;

public class NotNullRestriction extends FieldedRestriction {

    private static final long serialVersionUID = 1L;

    public NotNullRestriction(String field) {
        super(field);
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 59 * hash + (this.field == null ? 0 : this.field.hashCode());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The exact class check keeps isNotNull("a") from equalling isNull("a"), even though both
        // hold only the field name.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotNullRestriction other = (NotNullRestriction) obj;
        if (!Objects.equal(this.field, other.field)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For field "title" this yields title!=<null>.
        return field + "!=<null>";
    }

}
