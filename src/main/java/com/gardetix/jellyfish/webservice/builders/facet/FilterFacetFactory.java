/*
 * Turns a FilterFacet into its domain counterpart: buildFacet hands the facet's items and the
 * current parameters to the injected FilterFacetItemFactory and wraps the resulting list with the
 * facet's display name. The item factory must be set through setItemFactory before buildFacet is
 * called.
 */
package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.facet.FilterItem;
import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.facets.FilterFacet;
import com.gardetix.jellyfish.facets.StandardFilterItem;

import java.util.List;

public class FilterFacetFactory implements
		FacetFactory<FilterFacet<StandardFilterItem>, 
					com.gardetix.jellyfish.domain.facet.FilterFacet> {

	private FilterFacetItemFactory itemFactory;

	@Override
	public boolean isFactoryFor(Facet facet) {
		// Matches FilterFacet and any subclass of it; a null facet fails on getClass.
		return FilterFacet.class.isAssignableFrom(facet.getClass());
	}

	@SuppressWarnings("unchecked")
	@Override
	public com.gardetix.jellyfish.domain.facet.FilterFacet buildFacet(FilterFacet<StandardFilterItem> facet, 
			SearchParameters searchParameters) {
		List<FilterItem> items = itemFactory.buildFacetItems(facet.getItems(), 
				searchParameters);
		return new com.gardetix.jellyfish.domain.facet.FilterFacet(facet.getDisplayName(), items);
	}

	public FilterFacetItemFactory getItemFactory() {
		return itemFactory;
	}

	public void setItemFactory(FilterFacetItemFactory itemFactory) {
		this.itemFactory = itemFactory;
	}

}
