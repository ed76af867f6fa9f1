package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.TreeFacetItem;

/**
 * Unlike SingleTreeFacetItemFactory, always applies the select input, whatever the item's
 * selection state.
 */
public class AndTreeFacetItemFactory extends TreeFacetItemFactory {
	
	/**
	 * Applies the item's select search input to a copy of the given parameters.
	 * @param item 
	 * 		The {@link TreeFacetItem} to compute parameters for.
	 * @param state
	 * 		The current search parameters.
	 * @return 
	 * 		a copy of the given parameters on which
	 * 		the item's select search input has been applied.
	 */
	@Override
	protected SearchParameters buildParameters(TreeFacetItem item,
			SearchParameters state) {
		// Copied because the same state is passed to every node of the tree.
		SearchParameters itemParameters = state.copy();
		item.getSelectSearchInput().modifyParameters(itemParameters);
		return itemParameters;
	}
}
