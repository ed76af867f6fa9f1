/*
 * A facet item that is also a search input and reports its containing facet.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.SearchInput;

public interface StandardFacetItem extends SearchInput, FacetItem {
	public StandardFacet getContainingFacet();
}
