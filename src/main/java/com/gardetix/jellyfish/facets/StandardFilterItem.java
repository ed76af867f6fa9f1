package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.SearchInput;

/**
 * A StandardFilterItem is a FilterItem that:
 * 1. Is SearchInput (selectable)
 * 2. Is part of a FilterFacet
 */
public interface StandardFilterItem extends SearchInput, FilterItem {
	/**
	 * Lets an item reach the facet it belongs to.
	 */
	public FilterFacet getContainingFilterFacet();
}
