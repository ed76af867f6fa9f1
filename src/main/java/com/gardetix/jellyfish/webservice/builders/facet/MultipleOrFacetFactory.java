/*
 * Turns a MultipleChoiceFacet into a MultipleOrFacet. Only the selectable items go through the
 * injected MultipleOrFacetItemFactory, each with the same current parameters, while the facet's
 * display name and parameter are passed through unchanged. setItemFactory must be called before
 * buildFacet.
 */
package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.facet.MultipleOrFacet;
import com.gardetix.jellyfish.domain.facet.MultipleOrFacetItem;
import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.facets.MultipleChoiceFacet;
import com.gardetix.jellyfish.facets.StandardFacetItem;

import java.util.List;

/**
 * Builds {@link MultipleOrFacet}s from {@link MultipleChoiceFacet}s. The facet's
 * parameter is passed on together with the items built from
 * {@link MultipleChoiceFacet#getSelectableItems()}.
 */
public class MultipleOrFacetFactory implements FacetFactory<MultipleChoiceFacet<StandardFacetItem>, MultipleOrFacet> {
	
	private MultipleOrFacetItemFactory itemFactory;

	@Override
	public boolean isFactoryFor(Facet facet) {
		// Accepts MultipleChoiceFacet and any subclass without checking a selection type, unlike
		// the standard and OR factories.
		return MultipleChoiceFacet.class.isAssignableFrom(facet.getClass());
	}

	@SuppressWarnings("unchecked")
	@Override
	public MultipleOrFacet buildFacet(
			MultipleChoiceFacet<StandardFacetItem> facet,
			SearchParameters searchParameters) {
		// The result keeps the iteration order of getSelectableItems, since buildFacetItems
		// appends one built item per element.
		List<MultipleOrFacetItem> selectable = itemFactory.buildFacetItems(
				facet.getSelectableItems(), searchParameters);
		return new MultipleOrFacet(facet.getDisplayName(), 
									facet.getParameter(), 
									selectable);
	}

	public MultipleOrFacetItemFactory getItemFactory() {
		return itemFactory;
	}

	public void setItemFactory(MultipleOrFacetItemFactory itemFactory) {
		this.itemFactory = itemFactory;
	}

}
