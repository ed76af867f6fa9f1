package com.gardetix.indexsvc.domain.query;

import java.io.Serializable;

/**
 * Interface that all queries against the document db must implement
 *
 */
public interface FieldedQuery extends Serializable {

    /**
     * Gets the statement (or null) which the documents must match.
     */
    public QueryStatement getStatement();

    /**
     * Gets the offset to query
     */
    public int getOffset();

    /**
     * Gets the maximum number of hits to query
     */
    public int getHits();

    /**
     * Creates a copy of this query, with new hits-parameter set to
     * min(hits, maxHits)
     */
    public FieldedQuery withMaxHits(int maxHits);

}
