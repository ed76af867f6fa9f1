/*
 * Combines three roles for a tree facet: adjusting the query, building a TreeFacet from a result
 * of type R, and giving the facet's component name and selection type for display. Unlike the
 * filter and standard variants, the facet type is fixed to TreeFacet rather than a type parameter.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DisplayableFeature;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.ResultComponentProducer;

public interface TreeFacetFeature<Q extends Query, R extends QueryResult> extends
		ResultComponentProducer<TreeFacet, R>, QueryModifier<Q>,
		DisplayableFeature<TreeFacet, R> {
	public void modifyQuery(Q query, SearchParameters params)
			throws SearchException;

	public TreeFacet createResultComponent(R result, SearchParameters params)
			throws SearchException;

	public String getComponentName();

	public FacetSelectionType getSelectionType();
	
}
