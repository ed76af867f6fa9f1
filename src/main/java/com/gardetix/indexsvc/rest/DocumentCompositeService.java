package com.gardetix.indexsvc.rest;

import com.gardetix.indexsvc.domain.Document;

/**
 * Partial-document operations. Updates send only the subfields being changed. Removal matches
 * fields by name prefix, so a full field name also removes fields whose names extend it.
 */
public interface DocumentCompositeService {
    /**
     * Updates partial field components of a Document. Primarily intended for
     * updating composite fields such as PersonField, SizeField etc, but may
     * be used for updates of any existing field. Clients using this method
     * should avoid sending other than the subfields they are interested in
     * updating.
     *
     * @param doc Iterable collection of documents with the fields to be
     *            updated
     */
    public void updateDocumentComposite(Iterable<Document> doc);

    /**
     * Removes all fields from a document that starts
     * with "fieldNamePrefix".
     *
     * @param docId the id of the document.
     * @param fieldNamePrefix The full name or name prefix of the field(s) to
     *                        be removed.
     */
    public void removeDocumentComposite(String docId, String fieldNamePrefix);
}
