package com.gardetix.indexsvc;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.query.FieldedQuery;
import com.gardetix.indexsvc.domain.query.QueryResult;

import java.util.Collection;

/**
 * Provides a way to find documents and to change a documents status in an indexsvcd collection.
 * <p/>
 * Every collection has a set of Fields, defined by its coordinator, which must adhere to a few rules.
 * <p/>
 * A field has a name and a value. Two or more fields may have the same name, but fields are identified by
 * their name, the order of the fields are undefined.
 * <p/>
 * It is good practice not to give any ordering semantics to fields, if you need to relate
 * fields to each other create a new field in your documents.
 */
public interface DocOperations {

	/**
	 * @return A unique identifier for the collection.
	 */
	String getId();

	/**
	 * Adds the documents to the collection.
	 * <p>
	 * If a document with the same id already exists it will be replaced. Documents that do not match the defined
	 * field type will be placed in a rejected state and won't be indexed.
	 *
	 * @param commit true if add should be performed immediately.
	 * @param documents The Documents to add.
	 */
	void add(boolean commit, Document... documents);

	/**
	 * Updates the documents in the collection.
	 * <p>
	 * If a document with the same id doesn't exist it will be created. Documents that do not match the defined
	 * field type will be placed in a rejected state and won't be indexed.
	 * <p>
	 * If multiple update operations are queued for a document they will be executed in the order they were issued.
	 *
	 * @param commit true if update should be performed immediately.
	 * @param documents The Documents to update.
	 */
	void update(boolean commit, Document... documents);

	/**
	 *  This will only return non-removed documents.
	 *
	 * @param docId The id of the document requested.
	 * @return A document or null if the document could not be found.
	 */
	Document getDocumentById(String docId);

	/**
	 * @param docIds The document ids to return
	 * @return A Collection of the documents found.
	 */
	Collection<Document> getDocumentByIds(String... docIds);

	/**
	 * Retrieve all ids that match a specified query.
	 *
	 * @param query The query to perform
	 * @return A QueryResult of valid ids.
	 */
	QueryResult<String> getDocumentIdsByQuery(FieldedQuery query);

	/**
	 * Removes documents from the index. After removal has been performed the document will be marked as removed and
	 * invisible until it is re-inserted with an add operation. The document will not be indexed.
	 * <p>
	 * Removal can not be reverted.
	 *
	 * @param commit true if remove should be performed immediately.
	 * @param docIds The ids for the documents to be removed.
	 * @return The removed document ids
	 */
	Collection<String> removeByIds(boolean commit, String... docIds);

	/**
	 * Removes documents from the index. After removal has been performed the document will be marked as removed and
	 * invisible until it is re-inserted with an add operation. The document will not be indexed.
	 * <p>
	 * Removal can not be reverted.
	 * @param query The query specifying what documents will be removed
	 */
	void removeByDocQuery(FieldedQuery query);

	/**
	 * Re index documents in collection
	 * 
	 * @param docIds The ids of docs to re index
	 * @return Ids of docs succesfully re indexed
	 */
	Collection<String> reIndexById(String... docIds);

	/**
	 * Re index documents based on a query
	 * @param query  The query
	 */
	void reIndexByDocQuery(FieldedQuery query);

	/**
	 * Re run docs with matching ids
	 * @param docIds Ids of docs to re run
	 * @return Ids of docs queued for re run
	 */
	Collection<String> reRunById(String... docIds);

	/**
	 * Re run document based on a query
	 * @param query The Query, only tags will be searched
	 */
	void reRunByDocQuery(FieldedQuery query);
	
	/**
	 * Deletes removed documents matching id
	 * @param docIds The ids of the documents to be deleted
	 */
	void deleteById(String... docIds);

}
