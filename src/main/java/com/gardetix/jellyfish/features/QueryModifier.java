package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

/**
 * The QueryModifier allows implementation of Query modifications. This could range from setting
 * specific properties or parameters on the {@link Query}, to running the application logic and
 * adding filters / constraints to the {@link Query}.
 */
public interface QueryModifier<Q extends Query> extends SearchFeature{
	/**
	 * In ConditionalFeatureRunner, runs before triggerSideEffect on a feature that implements
	 * both.
	 */
	public void modifyQuery(Q query, SearchParameters params) throws SearchException;
}
