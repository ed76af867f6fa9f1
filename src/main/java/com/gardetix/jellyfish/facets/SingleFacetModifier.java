package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.ResultModifier;

/**
 * A SingleFacetModifier is a modifier that works on a single, named facet in the query result.
 */
public abstract class SingleFacetModifier implements ResultModifier<QueryResult>{
	public abstract String getFacetName();
	public abstract void modifyFacet(Facet facet, SearchParameters param) throws SearchException;
	
	/**
	 * A result without the named facet is left untouched rather than treated as an error.
	 */
	public void modifyResult(QueryResult result, SearchParameters params) throws SearchException {
		Facet facet = result.getFacet(this.getFacetName());
		if (facet != null) {
			modifyFacet(facet , params);
		}
	}
}
