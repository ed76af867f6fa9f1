package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

import java.util.List;

/**
 * The SearchParamsRemover removes the configured parameters from the SearchParameters,
 * so that they are not passed on any further.
 */
public class SearchParamsRemover implements QueryModifier<Query>{

	/**
	 * Must be set before modifyQuery runs.
	 */
	private List<String> removeParams;
	
	@Override
	public void modifyQuery(Query query, SearchParameters params) throws SearchException {
		// Removed parameters are gone for every later feature, including
		// ConditionalFeatureRunner's tests in modifyResult.
		for(String s : removeParams){
			params.removeParameter(s);
		}
	}

	public void setRemoveParams(List<String> removeParams) {
		this.removeParams = removeParams;
	}
	
}
