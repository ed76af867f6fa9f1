/*
 * Leaf restriction stating that the named field is null; its equality and hash depend only on the
 * field name, and a null name is allowed.
 */
package com.gardetix.indexsvc.domain.query.restriction;

import com.google.common.base.Objects;

public class NullRestriction extends FieldedRestriction {

    private static final long serialVersionUID = 1L;

    public NullRestriction(String field) {
        super(field);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // A null field name hashes as 0, which matches equals, where two null names are equal.
        hash = 89 * hash + (this.field == null ? 0 : this.field.hashCode());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NullRestriction other = (NullRestriction) obj;
        if (!Objects.equal(this.field, other.field)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For field "title" this yields title==<null>.
        return field + "==<null>";
    }

}
