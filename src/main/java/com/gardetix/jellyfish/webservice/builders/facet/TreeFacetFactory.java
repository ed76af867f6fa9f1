/*
 * Turns a TreeFacet into the domain TreeFacet by choosing a TreeFacetItemFactory by the facet's
 * selection type, then building every root of getFullTree, with its subtree, from the current
 * parameters. The map must be set through setItemFactories before buildFacet; the chosen factory
 * decides how an item's parameters are derived, such as AndTreeFacetItemFactory always applying
 * the select input.
 */
package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.SearcherConfigException;
import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.TreeFacet;
import com.gardetix.jellyfish.facets.TreeFacetItem;

import java.util.Map;

/**
 * Builds {@link TreeFacet}s using the {@link TreeFacetItemFactory} registered in
 * {@link #setItemFactories(Map)} for the facet's {@link TreeFacet#getSelectionType()}.
 * A {@link SearcherConfigException} is thrown if no factory is registered for it.
 */
public class TreeFacetFactory implements FacetFactory<TreeFacet<TreeFacetItem>, 
														com.gardetix.jellyfish.domain.facet.TreeFacet> {

	private Map<FacetSelectionType, TreeFacetItemFactory> itemFactories;
	
	@Override
	public boolean isFactoryFor(Facet facet) {
		return TreeFacet.class.isAssignableFrom(facet.getClass());
	}

	@SuppressWarnings("unchecked")
	@Override
	public com.gardetix.jellyfish.domain.facet.TreeFacet buildFacet(TreeFacet<TreeFacetItem> facet, 
			SearchParameters searchParameters) {
		
		// A missing key is reported as a configuration error naming the type, so a facet of an
		// unmapped type fails here instead of later on a null factory.
		if (!itemFactories.containsKey(facet.getSelectionType())) {
			throw new SearcherConfigException("Selection type '" + facet.getSelectionType() 
							+ "' is not supported for tree facet.");
		}
		TreeFacetItemFactory itemFactory = itemFactories.get(facet.getSelectionType());
		
		return new com.gardetix.jellyfish.domain.facet.TreeFacet(facet.getDisplayName(), 
				itemFactory.buildFacetItems(facet.getFullTree(), searchParameters));
	}

	public Map<FacetSelectionType, TreeFacetItemFactory> getItemFactories() {
		return itemFactories;
	}

	public void setItemFactories(
			Map<FacetSelectionType, TreeFacetItemFactory> itemFactories) {
		this.itemFactories = itemFactories;
	}

}
