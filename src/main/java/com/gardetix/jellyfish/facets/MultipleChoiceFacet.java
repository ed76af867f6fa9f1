/*
 * A standard facet that also reports a parameter name through getParameter.
 */
package com.gardetix.jellyfish.facets;

public interface MultipleChoiceFacet<T extends StandardFacetItem> extends StandardFacet<T> {
	public String getParameter();
}
