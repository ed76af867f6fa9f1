/*
 * Maps each DocumentService call onto one HTTP request against the collection's documents.json
 * resource: POST adds, PUT updates, DELETE removes and GET reads. Documents are converted to and
 * from JSON through the base class helpers. Several ids travel together as one comma-separated
 * query value.
 */
package com.gardetix.indexsvc.rest.client;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.rest.json.JsonDocument;
import com.gardetix.indexsvc.rest.DocumentService;
import com.google.common.base.Joiner;

import java.util.Collection;

import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;

/**
 * Document CRUD service REST client implementation.
 */
public class RestDocumentService extends AbstractRestClient implements DocumentService {
    
    public RestDocumentService(RestOperations restTemplate) {
        super(restTemplate);
    }

    @Override
    public void add(Iterable<Document> documents) throws RestClientException {
        // The POST body is the array of JSON documents, and the Location value that
        // postForLocation returns is discarded.
        restTemplate.postForLocation(new StringBuilder().append(serviceUrl)
                                               .append("/{collection}/documents").
                                               append(FORMAT)
                                               .toString(), 
                                     toJsonDocuments(documents),
                                     collection);
    }

    @Override
    public void update(Iterable<Document> documents) throws RestClientException {
        restTemplate.put(new StringBuilder().append(serviceUrl)
                .append("/{collection}/documents")
                .append(FORMAT)
                .toString(), 
                toJsonDocuments(documents),
                collection);
    }

    @Override
    public void removeByIds(Iterable<String> ids) throws RestClientException {
        // Placeholders are filled positionally, collection first. Ids ["a","b"] become ids=a,b,
        // and an empty iterable sends an empty ids value. Guava's Joiner throws
        // NullPointerException on a null id.
        restTemplate.delete(new StringBuilder().append(serviceUrl)
                                               .append("/{collection}/documents").append(FORMAT)
                                               .append("?ids={id}")
                                               .toString(),
                            collection,
                            Joiner.on(",").join(ids));
    }

    @Override
    public Document getById(String id) throws RestClientException {
        JsonDocument doc = restTemplate.getForObject(new StringBuilder()
                   .append(serviceUrl)
                   .append("/{collection}/documents").append(FORMAT)
                   .append("?id={id}")
                   .toString(), 
                   JsonDocument.class, 
                   collection,
                   id);
        
        // A null response body maps to null instead of a Document.
        return (doc != null) ? toDocument(doc) : null;
    }

    @Override
    public Collection<Document> getByIds(Iterable<String> ids) throws RestClientException {
        // Uses the same ids=a,b form as removeByIds but reads an array back. The size and order of
        // the result follow the server's response, not the requested ids.
        JsonDocument[] jsonDocs = restTemplate.getForObject(new StringBuilder()
                   .append(serviceUrl)
                   .append("/{collection}/documents").append(FORMAT)
                   .append("?ids={id}")
                   .toString(), 
                   JsonDocument[].class, 
                   collection,
                   Joiner.on(",").join(ids));
        
        return toDocuments(jsonDocs);
    }

}
