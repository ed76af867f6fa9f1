package com.gardetix.indexsvc.rest;

import com.gardetix.indexsvc.domain.CollectionSummary;
import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.query.QueryHandler;

import java.util.List;

/**
 * Read access to document and collection summaries. getSummaryById returns null when no summary is
 * found. The paged variants skip offset hits and then return at most limit of them. For example,
 * offset 40 with limit 20 yields hits 41 to 60 at most. Which QueryHandler to pass depends on the
 * implementation.
 */
public interface DocumentSummaryService {
    /**
     * Retrieves a summary for the document corresponding to
     * the given document ID.
     *
     * @param id The ID of the document to retrieve a summary for.
     * @return the summary if a non-null summary was found, null otherwise.
     */
    public DocumentSummary getSummaryById(String id);

    /**
     * Retrieves a list of document summaries for each document
     * matching the document IDs given.
     *
     * @param ids IDs of summaries to retrieve.
     * @return a list of document summaries.
     */
    public List<DocumentSummary> getSummaryByIds(Iterable<String> ids);

    /**
     * Retrieves the summary for the collection in question.
     *
     * @return the summary of the collection, if it exists.
     */
    public CollectionSummary getCollectionSummary();

    /**
     * Retrieves a list of {@link DocumentSummary} objects for a certain
     * document status. The list will have a length determined by the limit,
     * starting from offset.
     *
     * @param status the status of the summaries
     * @param offset the amount of hits to skip
     * @param limit the maximum amount of summaries to return
     * @return the list of matching document summaries
     */
    public List<DocumentSummary> getSummariesByStatus(DocumentStatus status, int offset, int limit);

    /**
     * Retrieves a list of {@link DocumentSummary} objects for a certain
     * document status.
     *
     * @param status the status of the summaries
     * @return the list of matching document summaries
     */
    public List<DocumentSummary> getSummariesByStatus(DocumentStatus status);

    /**
     * Retrieves a list of {@link DocumentSummary} based on a search query.
     * The list will have a length determined by the limit, starting from offset.
     * <p>
     * See the documentation of your specific implementation for
     * information on which QueryHandler to use and how to set up the query
     * handler.
     * </p>
     *
     * @param query the search query
     * @param queryHandler the QueryHandler to use when executing the query
     * @param offset the amount of hits to skip
     * @param limit the maximum amount of summaries to return
     * @return the list of matching document summaries
     */
    public List<DocumentSummary> getSummariesByQuery(String query, QueryHandler queryHandler, int offset, int limit);
}
