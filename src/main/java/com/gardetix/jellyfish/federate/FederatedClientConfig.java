/*
 * Pairs a search client with two lists of parameter names that shape the parameters sent to that
 * client. When keepParams is non-empty, only those names pass through; otherwise the names in
 * removeParams are stripped. Instances are map keys for sub-results, and since equals and hashCode
 * are not overridden, lookups match only the same instance.
 */
package com.gardetix.jellyfish.federate;

import com.gardetix.jellyfish.core.SearchClient;

import java.util.LinkedList;
import java.util.List;

public class FederatedClientConfig {
    private SearchClient client;
    private List<String> keepParams = new LinkedList<String>();
    private List<String> removeParams = new LinkedList<String>();

    public FederatedClientConfig() {
    }
    
    /**
     * Stores the given lists as they are; a null list is allowed, and the searcher treats it like
     * an empty one.
     */
    public FederatedClientConfig(SearchClient client, List<String> keepParams, List<String> removeParams) {
        this.client = client;
        this.keepParams = keepParams;
        this.removeParams = removeParams;
    }

    public SearchClient getClient() {
        return client;
    }

    public void setClient(SearchClient client) {
        this.client = client;
    }

    public List<String> getKeepParams() {
        return keepParams;
    }

    public void setKeepParams(List<String> keepParams) {
        this.keepParams = keepParams;
    }

    public List<String> getRemoveParams() {
        return removeParams;
    }

    public void setRemoveParams(List<String> removeParams) {
        this.removeParams = removeParams;
    }
    
    
}
