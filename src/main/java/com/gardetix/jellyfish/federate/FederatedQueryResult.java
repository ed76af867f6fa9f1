/*
 * Adds the per-client sub-results, keyed by client config; the package-private setter leaves
 * filling the map to this package, as FederatedSearchClient does.
 */
package com.gardetix.jellyfish.federate;

import com.gardetix.jellyfish.core.QueryResult;

import java.util.Map;

public class FederatedQueryResult extends BasicQueryResult {

    Map<FederatedClientConfig, QueryResult> results;

    public Map<FederatedClientConfig, QueryResult> getResults() {
        return results;
    }

    void setResults(Map<FederatedClientConfig, QueryResult> results) {
        this.results = results;
    }
}
