package com.gardetix.indexsvc.domain.rest.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gardetix.indexsvc.domain.CollectionSummary;
import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonTypeName;

@JsonTypeName("collectionSummary")
public class JsonCollectionSummary implements DomainConvertable<CollectionSummary> {

    private final String collectionId;
    private final Map<DocumentStatus, Long> documentStatusCounts;

    /**
     * No-arg constructor for the JSON binder, which needs one to create an instance before filling
     * it when reading input.
     */
    @SuppressWarnings("unused")
    private JsonCollectionSummary() {
        collectionId = null;
        documentStatusCounts = null;
    }

    /**
     * Reads both values from the domain summary; a null summary throws NullPointerException.
     */
    public JsonCollectionSummary(CollectionSummary summary) {
        this.collectionId = summary.getCollectionId();
        this.documentStatusCounts = summary.getDocumentStatusCounts();
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    @JsonProperty("summary")
    public Map<DocumentStatus, Long> getDocumentStatusCounts() {
        return this.documentStatusCounts;
    }

    @Override
    public CollectionSummary toDomain() {
        return new CollectionSummary(this.getCollectionId(), this.getDocumentStatusCounts());
    }

}
