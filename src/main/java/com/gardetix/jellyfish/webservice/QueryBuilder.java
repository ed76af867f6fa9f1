package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.domain.query.Query;

import java.util.Map;

/**
 * Interface for translating HTTP query parameters to a domain.Query object.
 *
 */
public interface QueryBuilder {
    /**
     * Maps each parameter name to all of its values, in the servlet parameter-map form.
     */
    public Query decodeQuery(Map<String,String[]> parameters);
}
