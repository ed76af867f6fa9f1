package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

/**
 * The ResultModifier is triggered post-query, and is capable of 
 * changing the actual results in the {@link QueryResult}, or adding new 
 * result components.
 */
public interface ResultModifier<R extends QueryResult> extends SearchFeature{
	/**
	 * In ConditionalFeatureRunner, runs before the same feature's side effect and component
	 * production.
	 */
	public void modifyResult(R result, SearchParameters params) throws SearchException;
}
