/*
 * Declares the sort feature contract. As a query modifier it applies the requested sorting to a
 * query before the search, and as a result component producer it returns the Sortings shown with
 * the result. Either step may throw SearchException.
 */
package com.gardetix.jellyfish.sort;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.ResultComponentProducer;

/**
 * A feature providing the possibility to sort the search result in JellyFish. 
 * 
 */
public interface SortFeature<T extends Query, Y extends QueryResult> extends ResultComponentProducer<Sortings, Y>, QueryModifier<T>{

	@Override
	public void modifyQuery(T query, SearchParameters params)
			throws SearchException;

	public Sortings createResultComponent(Y result,
			SearchParameters params) throws SearchException;
	
	@Override
	public String getComponentName();

}
