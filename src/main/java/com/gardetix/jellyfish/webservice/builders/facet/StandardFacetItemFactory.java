package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.facet.FacetItem;
import com.gardetix.jellyfish.facets.StandardFacetItem;

/**
 * Builds instances of {@link FacetItem}s. This is done by computing a copy of the
 * provided {@link SearchParameters} and letting the provided {@link StandardFacetItem}
 * modify this copy. This copy is then used to build the search parameters of the item.
 */
public class StandardFacetItemFactory extends AbstractFacetItemFactory<StandardFacetItem, FacetItem> {
	
	@Override
	public FacetItem buildFacetItem(StandardFacetItem jellyfishItem,
			SearchParameters searchParameters) {
		SearchParameters target = searchParameters.copy();
		// The copy is changed before building, so the built parameters include this item's change.
		// paramBuilder must already be set.
		jellyfishItem.modifyParameters(target);
		return new FacetItem(jellyfishItem.getDisplayName(), 
						jellyfishItem.getCount(), 
						jellyfishItem.isSelected(), 
						paramBuilder.build(target));
	}

}
