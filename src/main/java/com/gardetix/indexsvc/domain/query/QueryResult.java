/*
 * Pairs a collection of results with a count; the count is stored separately and is not derived
 * from the collection's size.
 */
package com.gardetix.indexsvc.domain.query;

import java.io.Serializable;
import java.util.Collection;

public class QueryResult<T> implements Serializable {

    private QueryResult() {
    }

    public QueryResult(Collection<T> entities, long count) {
        this.entities = entities;
        this.count = count;
    }

    private Collection<T> entities;
    private long count;

    public Collection<T> getEntities() {
        return entities;
    }

    public long getCount() {
        return count;
    }

}
