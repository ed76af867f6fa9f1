/*
 * Combines three roles for a standard facet: adjusting the query, building a StandardFacet of type
 * F from a result of type R, and giving the facet's component name and selection type for display.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DisplayableFeature;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.ResultComponentProducer;

public interface StandardFacetFeature<F extends StandardFacet, Q extends Query, R extends QueryResult> extends
		ResultComponentProducer<F, R>, QueryModifier<Q>,
		DisplayableFeature<F, R> {
	public void modifyQuery(Q query, SearchParameters params)
			throws SearchException;

	public F createResultComponent(R result, SearchParameters params)
			throws SearchException;

	public String getComponentName();

	public FacetSelectionType getSelectionType();
	
}
