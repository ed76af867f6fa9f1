/*
 * Pairs a collection id with a count of documents for each DocumentStatus, for example
 * {INDEXED=120, ERROR=3}.
 */
package com.gardetix.indexsvc.domain;

import java.io.Serializable;
import java.util.Map;

public class CollectionSummary implements Serializable {
    private final String collectionId;
    private final Map<DocumentStatus, Long> documentStatusCounts;

    public CollectionSummary(String collectionId, Map<DocumentStatus, Long> documentStatusCounts) {
        this.collectionId = collectionId;
        this.documentStatusCounts = documentStatusCounts;
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    /**
     * Returns the map passed to the constructor rather than a copy, so a change made through
     * either reference is seen by both.
     */
    public Map<DocumentStatus, Long> getDocumentStatusCounts() {
        return this.documentStatusCounts;
    }

    @Override
    public String toString() {
        return "CollectionSummary{" +
                "collectionId=" + collectionId +
                ", documentStatusCounts=" + documentStatusCounts +
                '}';
    }
}
