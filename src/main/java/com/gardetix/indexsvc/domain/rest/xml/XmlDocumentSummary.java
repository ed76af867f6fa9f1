package com.gardetix.indexsvc.domain.rest.xml;

import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.Operation;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;

import java.util.Date;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "summary")
public class XmlDocumentSummary implements DomainConvertable<DocumentSummary> {

    @XmlAttribute
    private final String docId;

    @XmlAttribute
    private final DocumentStatus status;

    @XmlAttribute
    private final Date lastModified;

    @XmlAttribute
    private final Operation operation;

    @XmlAttribute
    private final UUID batchId;

    /**
     * No-arg constructor for JAXB; fields stay null until unmarshalling sets them, and attributes
     * absent from the input leave them null.
     */
    @SuppressWarnings("unused")
    private XmlDocumentSummary() {
        this.docId = null;
        this.status = null;
        this.lastModified = null;
        this.operation = null;
        this.batchId = null;
    }

    /**
     * A null summary throws NullPointerException.
     */
    public XmlDocumentSummary(DocumentSummary summary) {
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
        // DocumentSummary's constructor takes operation before status, the reverse of this class's
        // field order, so keep this argument order.
        return new DocumentSummary(this.docId, this.operation, this.status, this.lastModified, this.batchId);
    }

}
