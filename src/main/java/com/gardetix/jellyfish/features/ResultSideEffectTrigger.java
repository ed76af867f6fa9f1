package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

/**
 * The ResultSideEffectTrigger allows for implementation of side effects related to the result.
 * This trigger is meant for things like keeping statistics, and does not change the
 * {@link QueryResult} itself.
 */
public interface ResultSideEffectTrigger<R extends QueryResult> extends SearchFeature{
	/**
	 * For a feature that also modifies the result, runs after modifyResult, so it sees the
	 * changes.
	 */
	public void triggerSideEffect(R result, SearchParameters params) throws SearchException;
}
