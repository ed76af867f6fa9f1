package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

/**
 * A ResultComponentProducer which produces a {@link DocumentList} for use with displayable
 * features later in the result handling chain.
 */
public interface DocumentListFeature<R extends QueryResult> extends ResultComponentProducer<DocumentList, R>, DisplayableFeature<DocumentList, R>{
	/**
	 * Narrows the return type inherited from both parent interfaces to DocumentList.
	 */
	@Override
	public DocumentList createResultComponent(R result, SearchParameters params) throws SearchException;

	/**
	 * Declared in both parents; this is a single method.
	 */
	@Override
	public String getComponentName();
	
}
