/*
 * Builds the boolean operator nodes of the query tree. Each of the four public factories passes
 * its operator type to one shared helper, which enforces the operand minimum and wraps the
 * operands in an Operator node. Operands may themselves be Operator nodes, so trees nest.
 */
package com.gardetix.indexsvc.domain.query;

import com.gardetix.indexsvc.domain.query.Query.OperatorType;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public class Statement {

    public static QueryStatement and(QueryStatement... operands) {
        return multipleOperandsQuery(OperatorType.AND, operands);
    }

    public static QueryStatement nand(QueryStatement... operands) {
        return multipleOperandsQuery(OperatorType.NAND, operands);
    }

    public static QueryStatement or(QueryStatement... operands) {
        return multipleOperandsQuery(OperatorType.OR, operands);
    }

    public static QueryStatement nor(QueryStatement... operands) {
        return multipleOperandsQuery(OperatorType.NOR, operands);
    }

    private static QueryStatement multipleOperandsQuery(OperatorType operator,
            QueryStatement... operands) {
        // Fewer than two operands is rejected: and(a) throws InvalidQueryException with the
        // message "Query operator AND must have at least two operands."
        if (operands.length < 2) {
            throw new InvalidQueryException("Query operator " + operator
                    + " must have at least two operands.");
        }

        // Arrays.asList wraps the varargs array without copying, so the node keeps the operands in
        // the order given.
        return new Operator(operator, Arrays.asList(operands));
    }

    public static class Operator implements QueryStatement {

        private final OperatorType operator;
        private final List<QueryStatement> operands;

        private Operator(OperatorType operator, List<QueryStatement> operands) {
            this.operator = operator;
            this.operands = operands;
        }

        public OperatorType getOperator() {
            return operator;
        }

        public List<QueryStatement> getOperands() {
            // Returns a fresh immutable copy on each call so callers cannot change the node's
            // operands; Guava's copyOf throws NullPointerException if an operand is null.
            return ImmutableList.copyOf(operands);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 37 * hash + (this.operator == null ? 0 : this.operator.hashCode());
            hash = 37 * hash + (this.operands == null ? 0 : this.operands.hashCode());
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
            final Operator other = (Operator) obj;
            if (this.operator != other.operator) {
                return false;
            }
            // List equality depends on order, so and(a, b) does not equal and(b, a).
            if (!Objects.equal(this.operands, other.operands)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return operator + "(" + operands + ")";
        }
    }

}
