/*
 * Base for leaf restrictions that test a single named field; the field name is fixed at
 * construction.
 */
package com.gardetix.indexsvc.domain.query.restriction;

import com.gardetix.indexsvc.domain.query.QueryStatement;

public abstract class FieldedRestriction implements QueryStatement {

    protected final String field;

    public FieldedRestriction(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }

}
