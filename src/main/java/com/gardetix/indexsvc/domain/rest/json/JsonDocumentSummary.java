package com.gardetix.indexsvc.domain.rest.json;

import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.Operation;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;

import java.util.Date;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonTypeName;

@JsonTypeName("summary")
public class JsonDocumentSummary implements DomainConvertable<DocumentSummary> {

    private final String docId;
    private final DocumentStatus status;
    private final Date lastModified;
    private final Operation operation;
    private final UUID batchId;

    /**
     * No-arg constructor for the JSON binder; every field starts null until the binder fills it.
     */
    @SuppressWarnings("unused")
    private JsonDocumentSummary() {
        this.docId = null;
        this.status = null;
        this.lastModified = null;
        this.operation = null;
        this.batchId = null;
    }

    /**
     * A null summary throws NullPointerException; each value is taken unchanged from its getter.
     */
    public JsonDocumentSummary(DocumentSummary summary) {
        this.docId = summary.getDocId();
        this.status = summary.getStatus();
        this.lastModified = summary.getLastModified();
        this.operation = summary.getOperation();
        this.batchId = summary.getBatchId();
    }

    public String getDocId() {
        return this.docId;
    }

    public DocumentStatus getStatus() {
        return this.status;
    }

    public Date getLastModified() {
        return this.lastModified;
    }

    public Operation getOperation() {
        return this.operation;
    }

    public UUID getBatchId() {
        return this.batchId;
    }

    @Override
    public DocumentSummary toDomain() {
        // DocumentSummary's constructor takes operation before status, unlike the field order
        // here, so keep this argument order when adding values.
        return new DocumentSummary(this.docId, this.operation, this.status, this.lastModified, this.batchId);
    }

}
