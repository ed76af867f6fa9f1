/*
 * Shared base for the REST service clients. It holds the RestOperations used for HTTP calls, the
 * base service URL and the collection name, and converts domain documents and summaries to and
 * from their JSON transfer objects. Subclasses build request URLs by concatenating serviceUrl with
 * a path template and pass collection as the first URI variable, so both setters must be called
 * before any request.
 */
package com.gardetix.indexsvc.rest.client;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.field.Field;
import com.gardetix.indexsvc.domain.rest.json.JsonDocument;
import com.gardetix.indexsvc.domain.rest.json.JsonDocumentSummary;
import com.gardetix.indexsvc.domain.rest.json.JsonField;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.web.client.RestOperations;

/**
 * Helper class for inheriting the common properties and helper-methods
 * in the different REST-based service clients.
 */
public class AbstractRestClient {
    /**
     * Suffix appended to resource paths, so "/{collection}/documents" becomes
     * "/{collection}/documents.json".
     */
    protected static final String FORMAT = ".json";
    protected final RestOperations restTemplate;

    /**
     * The constructor does not set this; until setServiceUrl is called it is null, and
     * concatenated URLs then begin with "null".
     */
    protected String serviceUrl;
    protected String collection;

    public AbstractRestClient(RestOperations restTemplate) {
        this.restTemplate = restTemplate;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
    
    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }
    
    /**
     * Keeps iteration order and returns an array, which is the body that the add and update calls
     * send. An empty iterable gives an empty array.
     */
    protected JsonDocument[] toJsonDocuments(Iterable<Document> docs) {
        List<JsonDocument> jsonDocs = Lists.newArrayList();
        for(Document doc : docs) {
            jsonDocs.add(new JsonDocument(doc));
        }
        return Iterables.toArray(jsonDocs, JsonDocument.class);
    }

    protected List<Document> toDocuments(JsonDocument[] jsonDocs) {
        List<Document> docs = Lists.newArrayList();
        for(JsonDocument doc : jsonDocs) {
            docs.add(toDocument(doc));
        }
        return docs;
    }

    protected Document toDocument(JsonDocument jsonDoc) {
        Document doc = new Document(jsonDoc.getId());
        for(JsonField f : jsonDoc) {
            Field<?> field = f.toDomain();
            doc.addField(field);
        }
        return doc;
    }
    
    protected List<DocumentSummary> toSummaries(JsonDocumentSummary[] jsonSummaries) {
        List<DocumentSummary> summaries = Lists.newArrayList();
        for(JsonDocumentSummary jsonSummary : jsonSummaries) {
            summaries.add(toSummary(jsonSummary));
        }
        return summaries;
    }
    
    /**
     * Only the id, operation, status and batch id are carried over.
     */
    protected DocumentSummary toSummary(JsonDocumentSummary s) {
        return new DocumentSummary(s.getDocId(), s.getOperation(), s.getStatus(), s.getBatchId());
    }
}
