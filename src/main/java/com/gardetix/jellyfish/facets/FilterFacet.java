/*
 * A facet whose items are StandardFilterItem values, exposed as one collection.
 */
package com.gardetix.jellyfish.facets;

import java.util.Collection;

public interface FilterFacet<T extends StandardFilterItem> extends
		Facet {
	public Collection<T> getItems();
}
