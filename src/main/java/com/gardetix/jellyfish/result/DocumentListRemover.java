package com.gardetix.jellyfish.result;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentListModifier;

/**
 * This {@link DocumentListModifier} is used to not give any documents in the result. It can be used if only the
 * facet result is needed.
 */
public class DocumentListRemover extends DocumentListModifier<QueryResult> {

	@Override
	public void modifyDocumentList(DocumentList list, QueryResult result, SearchParameters params) throws SearchException {
		// Clearing in place empties the list the caller holds, so no documents are returned. The
		// result itself is not touched.
		list.getDocuments().clear();
	}

}
