/*
 * Builds a MultipleOrFacetItem from a StandardFacetItem: the item's own modifyParameters is
 * applied to a copy of the current parameters, and the paramBuilder set on the superclass encodes
 * that copy into the item's search parameters.
 */
package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.facet.MultipleOrFacetItem;
import com.gardetix.jellyfish.facets.StandardFacetItem;

public class MultipleOrFacetItemFactory extends AbstractFacetItemFactory<StandardFacetItem, MultipleOrFacetItem> {

	@Override
	public MultipleOrFacetItem buildFacetItem(StandardFacetItem item,
			SearchParameters searchParameters) {
		SearchParameters copy = searchParameters.copy();
		item.modifyParameters(copy);
		return new MultipleOrFacetItem(
							item.getDisplayName(), 
				 			item.getCount(), 
				 			item.getValue(), 
				 			item.isSelected(), 
				 			paramBuilder.build(copy));
	}

}
