package com.gardetix.indexsvc.rest;

import com.gardetix.indexsvc.domain.Document;

import java.util.Collection;

/**
 * getById returns null for a missing document, while getByIds returns only the documents that
 * exist, so its result can be shorter than the ID list.
 */
public interface DocumentService {
    /**
     * Adds the given documents.
     *
     * @param documents the documents to add
     */
    public void add(Iterable<Document> documents);

    /**
     * Updates the given documents.
     *
     * @param documents the documents to update
     */
    public void update(Iterable<Document> documents);

    /**
     * Removes the documents identified by the given document IDs.
     *
     * @param ids the IDs of the documents to remove.
     */
    public void removeByIds(Iterable<String> ids);

    /**
     * Retrieves the document with the ID in question, return null if
     * the document does not exist.
     *
     * @param id the ID to retrieve.
     * @return the found document
     */
    public Document getById(String id);

    /**
     * Retrieves the documents, if exist, with the IDs in question.
     *
     * @param id the IDs to retrieve.
     * @return the found documents
     */
    public Collection<Document> getByIds(Iterable<String> id);
}
