/*
 * Result modifier that deletes one named component from a query result, leaving the documents and
 * any other components as they are.
 */
package com.gardetix.jellyfish.result;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.ResultModifier;

/**
 * Used to remove a specific component from the response result.
 */
public class ResultComponentRemover implements ResultModifier<QueryResult> {
    /**
     * Set through setComponentName before modifyResult runs; while it is unset, null is what gets
     * passed to remove.
     */
    private String componentName;

    @Override
    public void modifyResult(QueryResult result, SearchParameters params) throws SearchException {
        result.getResultComponents().remove(componentName);
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }
}
