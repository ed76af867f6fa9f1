package com.gardetix.indexsvc.domain;

/**
 * Kind of request recorded in a DocumentSummary, next to its resulting status.
 */
public enum Operation {
    /**
     * An operation which adds documents to the index.
     */
    ADD,
    /**
     * An operation which updates a document previously added to the index.
     */
    UPDATE,
    /**
     * An operation which removes a document from the index.
     */
    REMOVE
}
