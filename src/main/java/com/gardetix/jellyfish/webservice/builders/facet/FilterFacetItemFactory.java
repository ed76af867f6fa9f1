/*
 * Builds one domain FilterItem per StandardFilterItem, carrying its display name, selected flag
 * and the encoded parameters for that item.
 */
package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.StandardFilterItem;

public class FilterFacetItemFactory extends
		AbstractFacetItemFactory<StandardFilterItem, com.gardetix.jellyfish.domain.facet.FilterItem> {

	@Override
	public com.gardetix.jellyfish.domain.facet.FilterItem buildFacetItem(
			StandardFilterItem jellyfishItem,
			SearchParameters searchParameters) {
		// Copying first keeps the shared parameters unchanged, so every item in a list starts from
		// the same state.
		SearchParameters target = searchParameters.copy();
		jellyfishItem.modifyParameters(target);
		return new com.gardetix.jellyfish.domain.facet.FilterItem(jellyfishItem.getDisplayName(), 
												 jellyfishItem.isSelected(), 
												 paramBuilder.build(target));
	}

}
