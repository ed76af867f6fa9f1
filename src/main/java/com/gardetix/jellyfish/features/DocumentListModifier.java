/*
 * Base result modifier that passes each document list of a query result to the subclass's
 * modifyDocumentList, in the order getDocumentLists returns them. Each call also gets the whole
 * result and the search parameters.
 */
package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

public abstract class DocumentListModifier<R extends QueryResult> implements ResultModifier<R> {
	@Override
	public void modifyResult(R result, SearchParameters params) throws SearchException {
		for(DocumentList docs : result.getDocumentLists()){
			modifyDocumentList(docs, result, params);
		}
	}
	
	/**
	 * Modifies a DocumentList in some way
	 * @param docs
	 * @param result
	 * @param params
	 * @throws SearchException
	 */
	public abstract void modifyDocumentList(DocumentList docs, R result, SearchParameters params) throws SearchException ;
}
