package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;

/**
 * Builder that builds a ResultComponent from a QueryResult.
 *
 */
public interface ResultComponentBuilder {
    /**
     * This may return null when there is nothing to add; JellyfishSearcher then leaves the
     * component out.
     */
    public ResultComponent build(QueryResult result, SearchParameters state);
}
