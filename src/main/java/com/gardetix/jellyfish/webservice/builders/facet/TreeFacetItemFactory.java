/*
 * Builds a domain TreeFacetItem tree depth first, copying level, count and leaf flag and asking
 * the subclass's buildParameters for each node's parameters before paramBuilder encodes them.
 */
package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.TreeFacetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * TreeFacetItemFactory has the same requirements as its super class 
 * ({@link AbstractFacetItemFactory}).
 */
public abstract class TreeFacetItemFactory extends
		AbstractFacetItemFactory<TreeFacetItem, com.gardetix.jellyfish.domain.facet.TreeFacetItem> {

	@Override
	public com.gardetix.jellyfish.domain.facet.TreeFacetItem buildFacetItem(
			TreeFacetItem item, SearchParameters state) {

		// Leaves keep null children rather than an empty list.
		List<com.gardetix.jellyfish.domain.facet.TreeFacetItem> children = null;
		
		if(!item.isLeaf()) {
			children = new ArrayList<>(item.getChildren().size());
			for (TreeFacetItem child : item.getChildren()) {
				// Each child gets the same incoming state, not the parameters derived for its
				// parent, and is fully built before the parent item.
				children.add(buildFacetItem(child, state));
			}
		}
		
		return new com.gardetix.jellyfish.domain.facet.TreeFacetItem(
				item.getDisplayName(), 
				item.getCount(), 
				item.getLevel(),
				item.isLeaf(), 
				children, 
				item.isSelected(), 
				paramBuilder.build(buildParameters(item, state)));
	
	}
	
	
	protected abstract SearchParameters buildParameters(TreeFacetItem item, SearchParameters state);

}
