/*
 * Mutable query result whose four values are set through setters and read back by the overridden
 * getters; nothing is computed. A getter returns null or 0 until its setter is called.
 * FederatedQueryResult extends it, and the federated search fills it in, taking the maximum of its
 * sub-results' search times.
 */
package com.gardetix.jellyfish.federate;

import com.gardetix.jellyfish.core.AbstractQueryResult;
import com.gardetix.jellyfish.core.Query;

public class BasicQueryResult extends AbstractQueryResult {

    private long searchTimeInMillis;
    private long numberOfHits;
    private Query query;
    private Object result;

    @Override
    public long getSearchTimeInMillis() {
        return searchTimeInMillis;
    }

    @Override
    public long getNumberOfHits() {
        return numberOfHits;
    }

    @Override
    public Query getQuery() {
        return query;
    }

    @Override
    public Object getUnderlyingResult() {
        return result;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setNumberOfHits(long numberOfHits) {
        this.numberOfHits = numberOfHits;
    }

    public void setSearchTimeInMillis(long searchTimeInMillis) {
        this.searchTimeInMillis = searchTimeInMillis;
    }
}
