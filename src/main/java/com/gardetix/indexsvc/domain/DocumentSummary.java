/*
 * Records the latest known state of one document: its status, the operation applied, when it
 * happened and the batch that carried it. Equality and hashing rest only on docId and batchId, so
 * summaries of one document from different batches differ, while compareTo orders by docId alone.
 */
package com.gardetix.indexsvc.domain;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class DocumentSummary implements Serializable, Comparable<DocumentSummary> {
    private final String docId;
    private final DocumentStatus status;
    private final Date lastModified;
    private final Operation operation;

    private final UUID batchId;

    public DocumentSummary(String docId, Operation operation, DocumentStatus status, Date lastModified, UUID batchId) {
        this.docId = docId;
        this.status = status;
        this.lastModified = lastModified;
        this.batchId = batchId;
        this.operation = operation;
    }

    /**
     * Sets lastModified to the current time at construction.
     */
    public DocumentSummary(String docId, Operation operation, DocumentStatus status, UUID batchId) {
        this(docId, operation, status, new Date(), batchId);
    }

    public Date getLastModified() {
        return lastModified;
    }

    public DocumentStatus getStatus() {
        return status;
    }

    public String getDocId() {
        return docId;
    }

    public Operation getOperation() {
        return operation;
    }

    public UUID getBatchId() {
        return batchId;
    }

    @Override
    public String toString() {
        return "DocumentSummary{" +
                "docId=" + docId +
                ", status=" + status +
                ", operation=" + operation +
                '}';
    }

    /**
     * Folds in docId and then batchId, with null counted as 0; with both null the result is 23 *
     * (23 * 7) = 3703.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 23 * hash + (this.docId == null ? 0 : this.docId.hashCode());
        hash = 23 * hash + (this.batchId == null ? 0 : this.batchId.hashCode());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        final DocumentSummary other = (DocumentSummary) obj;
        if (!Objects.equal(this.docId, other.docId)) {
            return false;
        }
        return Objects.equal(this.batchId, other.batchId);
    }

    /**
     * Ignores batchId, so summaries of one document from different batches compare as 0; a null
     * docId on either side throws NullPointerException.
     */
    @Override
    public int compareTo(DocumentSummary o) {
        return docId.compareTo(o.getDocId());
    }
}
