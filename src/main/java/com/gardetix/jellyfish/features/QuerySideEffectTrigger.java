package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

/**
 * The QuerySideEffectTrigger allows for implementation of side effects related to the query.
 * This trigger is meant for things like keeping statistics (query count), and does not
 * affect the behavior of the search itself.
 */
public interface QuerySideEffectTrigger<Q extends Query> extends SearchFeature{
	/**
	 * For a feature that also modifies the query, runs after modifyQuery, so it sees the modified
	 * query.
	 */
	public void triggerSideEffect(Q query, SearchParameters params) throws SearchException;
}
