package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.TreeFacetItem;

/**
 * Which input is applied depends on the item's own selection state.
 */
public class SingleTreeFacetItemFactory extends TreeFacetItemFactory {
	
	/**
	 * Applies the selectSearchInput or the expandAndSelectSearchInput to a copy of 
	 * the given parameters, depending on if the given {@link TreeFacetItem} 
	 * is currently selected.
	 * 
	 * @param item 
	 * 		The {@link TreeFacetItem} to compute parameters for.
	 * @param state
	 * 		The current search parameters.
	 * @return 
	 * 		a copy of {@code state} on which either the item's
	 * 		selectSearchInput (if selected) or its
	 * 		expandAndSelectSearchInput (otherwise) has been
	 * 		applied.
	 */
	@Override
	protected SearchParameters buildParameters(TreeFacetItem item,
			SearchParameters state) {
		// Copied because one state object is passed to every node of the tree; changing it would
		// affect later nodes.
		SearchParameters itemParameters = state.copy();
		if (item.isSelected()) {
			item.getSelectSearchInput().modifyParameters(itemParameters);
		} else {
			item.getExpandAndSelectSearchInput().modifyParameters(itemParameters);
		}
		return itemParameters;
	}
	
	
}
