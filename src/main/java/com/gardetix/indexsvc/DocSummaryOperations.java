package com.gardetix.indexsvc;

import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.query.Query;
import com.gardetix.indexsvc.domain.query.QueryResult;

import java.util.Collection;
import java.util.Map;

/**
 * Provides a way to find summarized information regarding documents in a indexsvcd collection.
 *
 */
public interface DocSummaryOperations {

	/**
	 * @return A unique identifier for the collection.
	 */
	String getId();
	
	/**
	 * 
	 * @param docId  The id of the document requested
	 * @return Summary info for a document or null if none exists
	 */
	DocumentSummary getDocSummaryById(String docId);
	
	/**
	 * 
	 * @param docIds the id of the document requested
	 * @return Summary info for documents matching ids
	 */
	Collection<DocumentSummary> getDocSummariesByIds(String... docIds);
	
	/**
	 * 
	 * @param q The query
	 * @return Summary info for documents matching the query
	 */
	QueryResult<DocumentSummary> getDocSummariesByQuery(Query q);
	
	/**
	 * 
	 * @param status The status by which documents are counted
	 * @return The number of documents having a specified status
	 */
	long getCountByStatus(DocumentStatus status);
	
	/**
	 * 
	 * @return  Summary info for different document collections based on status.
	 */
	Map<DocumentStatus,Long> getCollectionSummary();

	/**
	 * Removes summary info of documents matching the query
	 * Only removes if document has been removed
	 * @param query The query
	 */
	void removeBySummaryQuery(Query query);
	
	/**
	 * Re index documents based on a query
	 * @param query  The query
	 */
	void reIndexBySummaryQuery(Query query);
	
	/**
	 * Re run document based on a query
	 * @param query The Query, only tags will be searched
	 */
	void reRunBySummaryQuery(Query query);
	
	/**
	 * Delete DocSummaries of removed documents
	 */
	void deleteRemovedDocuments();
	
	/**
	 * Delete DocSummaries of error documents
	 */
	void deleteErrorDocuments();
	
}
