/*
 * Describes a document query: an optional statement tree, an optional document status, and an
 * offset plus a hit limit for paging. The constructor is private, so instances come only from
 * QueryBuilder (reached through the static factories) or from withMaxHits. All fields are final,
 * so withMaxHits returns a new Query instead of changing this one.
 */
package com.gardetix.indexsvc.domain.query;

import com.gardetix.indexsvc.domain.DocumentStatus;
import com.google.common.base.Objects;

/**
 * The query contains data (search terms or document id:s) to identify documents
 * in the document collection
 * 
 */
public class Query implements FieldedQuery {

    public enum OperatorType {
        AND, NAND, OR, NOR
    }

    private final QueryStatement statement;
    private final DocumentStatus status;
    private final int offset;
    private final int hits;

    private Query(QueryStatement statement, DocumentStatus status, int offset,
            int hits) {
        this.statement = statement;
        this.status = status;
        this.offset = offset;
        this.hits = hits;
    }

    @Override
    public int getHits() {
        return hits;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public QueryStatement getStatement() {
        return statement;
    }

    public DocumentStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Query{" + "stmt=" + statement + ", status=" + status
                + ", offset=" + offset + ", hits=" + hits + '}';
    }

    /**
     * Caps hits without raising it: with hits 20, withMaxHits(100) keeps 20; with the builder
     * default Integer.MAX_VALUE, withMaxHits(100) gives 100.
     */
    @Override
    public Query withMaxHits(int maxHits) {
        return new Query(statement, status, offset, Math.min(hits, maxHits));
    }

    public static QueryBuilder byQuery(QueryStatement statement) {
        return new QueryBuilder(statement);
    }

    public static QueryBuilder byStatus(DocumentStatus status) {
        return new QueryBuilder(status);
    }

    public static QueryBuilder byQueryAndStatus(QueryStatement statement,
            DocumentStatus status) {
        return new QueryBuilder(statement, status);
    }

    /**
     * Builds a query with neither statement nor status, so both stay null.
     */
    public static QueryBuilder any() {
        return new QueryBuilder();
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // A null statement or status hashes as 0, which matches equals, where two nulls count as
        // equal.
        hash = 71 * hash + (this.statement == null ? 0 : this.statement.hashCode());
        hash = 71 * hash + (this.status == null ? 0 : this.status.hashCode());
        hash = 71 * hash + this.offset;
        hash = 71 * hash + this.hits;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so a subclass instance never equals a Query.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Query other = (Query) obj;
        if (!Objects.equal(this.statement, other.statement)) {
            return false;
        }
        // Status is compared by reference, not with equals.
        if (this.status != other.status) {
            return false;
        }
        if (this.offset != other.offset) {
            return false;
        }
        if (this.hits != other.hits) {
            return false;
        }
        return true;
    }

    public static final class QueryBuilder {

        private DocumentStatus status;
        private QueryStatement statement;
        private int offset = 0;
        /**
         * Defaults to Integer.MAX_VALUE, so a query built without limitTo has no effective hit
         * limit.
         */
        private int hits = Integer.MAX_VALUE;

        private QueryBuilder() {
        }

        private QueryBuilder(DocumentStatus status) {
            this.status = status;
        }

        private QueryBuilder(QueryStatement statement) {
            this.statement = statement;
        }

        private QueryBuilder(QueryStatement statement, DocumentStatus status) {
            this.status = status;
            this.statement = statement;
        }

        public QueryBuilder offsetBy(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * The value is stored unchecked, so zero or negative limits pass straight through to
         * build.
         */
        public QueryBuilder limitTo(int hits) {
            this.hits = hits;
            return this;
        }

        /**
         * Each call returns a new Query from the builder's current values, so one builder can
         * build several queries.
         */
        public Query build() {
            return new Query(statement, status, offset, hits);
        }
    }

}
