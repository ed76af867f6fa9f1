package com.gardetix.jellyfish.qc;

import com.gardetix.jellyfish.qc.suggestion.Suggestion;

import java.util.List;

/**
 * Transforms a result of a completion
 */
public interface ResultTransformer <T extends Suggestion> {

	/**
	 * lookup returns whatever this method returns, whether that is the given list or a new one.
	 */
	public List<T> transformResult(List<T> suggestions);

}
