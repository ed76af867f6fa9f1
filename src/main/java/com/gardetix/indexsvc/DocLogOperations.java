package com.gardetix.indexsvc;

import com.gardetix.indexsvc.domain.log.DocLog;
import com.gardetix.indexsvc.domain.query.FieldedQuery;
import com.gardetix.indexsvc.domain.query.QueryResult;

/**
 *  Provides access to logs related to documents.
 *
 */
public interface DocLogOperations {

	/**
	 * @return A unique identifier for the collection.
	 */
	String getId();
	/**
	 * Fetch a log entry specified by id
	 * @param id The id of the log entry
	 * @return A DocLog object
	 */
	DocLog getDocLogById(String id);
	/**
	 * Fetch log entries matching the query
	 * @param query The FieldedQuery
	 * @return QueryResult of the matching log entries
	 */
	QueryResult<String> getLogEntriesByQuery(FieldedQuery query);
	/**
	 * Removes logs of documents matching the query
	 * Only removes if document has been removed
	 * @param q The query
	 */
	void removeByLogQuery(FieldedQuery q);
	/**
	 * Re index documents based on a query
	 * @param query  The query
	 */
	void reIndexByLogQuery(FieldedQuery query);
	/**
	 * Re run document based on a query
	 * @param query The Query, only tags will be searched
	 */
	void reRunByLogQuery(FieldedQuery query);
	/**
	 * Drops old entries of the log
	 * @param minLevel Drops everything lower than assigned minLevel from log
	 * @param age The year of the minimum age
	 */
	void truncate(String minLevel,int age);
	/**
	 * Drops old log entries from a year
	 * @param year The maximum age
	 */
	void truncate(int year);

}
