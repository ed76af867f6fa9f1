/*
 * A facet whose items split into selectable and applied groups, plus a view of all items.
 */
package com.gardetix.jellyfish.facets;

import java.util.Collection;

public interface StandardFacet<T extends StandardFacetItem> extends Facet {
	public Collection<T> getSelectableItems();
	public Collection<T> getAppliedItems();
	public Collection<T> getAllItems();
}
