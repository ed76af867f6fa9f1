/*
 * REST client for partial document changes on the collection's partialdocument resource. Updates
 * send only the given fields of each document, and removals drop fields by name prefix.
 */
package com.gardetix.indexsvc.rest.client;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.rest.json.JsonDocument;
import com.gardetix.indexsvc.rest.DocumentCompositeService;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;

public class RestDocumentCompositeService extends AbstractRestClient implements DocumentCompositeService {

    public RestDocumentCompositeService(RestOperations restTemplate) {
        super(restTemplate);
    }

    @Override
    public void removeDocumentComposite(String docId, String fieldNamePrefix) throws RestClientException {
        // Placeholders are filled in order with URL encoding: collection goes to {collection},
        // docId to {id} and fieldNamePrefix to {prefix}.
        restTemplate.delete(serviceUrl+"/{collection}/documents/partialdocument"+FORMAT+"?id={id}&prefix={prefix}", collection, docId, fieldNamePrefix);
    }

    @Override
    public void updateDocumentComposite(Iterable<Document> docs) throws RestClientException {
        List<JsonDocument> jsonDocs = Lists.newArrayList();
        
        // Each document is wrapped in a JsonDocument, and the list is sent as an array in the PUT
        // body.
        for(Document doc : docs) {
            jsonDocs.add(new JsonDocument(doc));
        }
        
        restTemplate.put(serviceUrl+"/{collection}/documents/partialdocument"+FORMAT, 
                         Iterables.toArray(jsonDocs, JsonDocument.class), 
                         collection);
    }
}
