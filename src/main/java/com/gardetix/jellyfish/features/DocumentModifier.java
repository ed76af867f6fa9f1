package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

/**
 * Provides a default implementation of the ResultModifier which allows implementing it to
 * only worry about modifying one {@link Document} at a time.
 */
public abstract class DocumentModifier<D extends Document, R extends QueryResult> implements ResultModifier<R> {
	@Override
	public void modifyResult(R result, SearchParameters params) throws SearchException {
		for(Document doc : result.getDocuments()){
			// The cast is unchecked. Every document must actually be a D, or a ClassCastException
			// appears inside the subclass.
			modifyDocument((D) doc, result, params);
		}
	}
	
	/**
	 * Modifies a Document in some way
	 * @param doc
	 * @param result
	 * @param params
	 * @throws SearchException
	 */
	public abstract void modifyDocument(D doc, R result, SearchParameters params) throws SearchException ;
}
