/*
 * Turns a request parameter map into a domain query, keeping every key and all of its values.
 */
package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class MultipleKeysQueryBuilder implements QueryBuilder {

    @Override
    public Query decodeQuery(Map<String, String[]> queryParams) {
        Query q = new Query();
        // A null map gives an empty query rather than an exception.
        if (queryParams == null) {
            return q;
        }

        for(Map.Entry<String, String[]> param : queryParams.entrySet()) {
            // The ArrayList copy gives each parameter its own growable list instead of a
            // fixed-size view of the request array.
            ArrayList<String> vs = new ArrayList<String>(Arrays.asList(param.getValue()));
            q.getParameters().add(new SearchParameter(param.getKey(),vs));
        }
        return q;
    }
}
