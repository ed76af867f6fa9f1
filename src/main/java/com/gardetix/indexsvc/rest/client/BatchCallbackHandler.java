package com.gardetix.indexsvc.rest.client;

import com.gardetix.indexsvc.domain.Document;

import java.util.List;

/**
 * Simple callback interface that can be used for keeping
 * track of failed and successful documents
 * in a batching REST client.
 *
 * You should always consume the data from these callbacks
 * during the lifetime of the call. Attempting to store
 * the lists for future use will probably not leave you
 * with a useful set of information, since the lists will be
 * disposed of by the caller.
 */
public interface BatchCallbackHandler {
    /**
     * Called after a successful batch submit has been made.
     * The lists passed are the successfully committed document
     * IDs (or documents for failure).
     *
     * If operations fail/succeed partially, only information on the
     * ones that succeeded will be passed to this method.
     */
    public void onSuccess(List<String> addedDocuments, List<String> updatedDocuments, List<String> removedDocuments);
    /**
     * Called whenever a number of documents in a batch failed to
     * post to the index service.
     *
     * If operations fail (partially), only information on the
     * ones that failed will be delivered to this method.
     */
    public void onFailure(List<Document> addedDocuments, List<Document> updatedDocuments, List<String> removedDocuments);
}
