/*
 * Static factories for leaf restrictions, each returning a new node for one field and, where
 * needed, a value. Because the class extends Statement, the inherited and, nand, or and nor
 * factories can also be called through this class, so a whole tree can be built from one entry
 * point.
 */
package com.gardetix.indexsvc.domain.query.restriction;

import com.gardetix.indexsvc.domain.query.QueryStatement;
import com.gardetix.indexsvc.domain.query.Statement;

public class Restriction extends Statement {

    public static QueryStatement contains(String field, String value) {
        return new ContainsRestriction(field, value);
    }

    public static QueryStatement eq(String field, Object value) {
        return new EqRestriction(field, value);
    }

    public static QueryStatement neq(String field, Object value) {
        return new NotEqRestriction(field, value);
    }

    public static QueryStatement isNull(String field) {
        return new NullRestriction(field);
    }

    public static QueryStatement isNotNull(String field) {
        return new NotNullRestriction(field);
    }

    public static QueryStatement gt(String field, Object value) {
        return new GtRestriction(field, value);
    }

    public static QueryStatement lt(String field, Object value) {
        return new LtRestriction(field, value);
    }

}
