package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.Selectable;

/**
 * Display names are mutable so result modifiers can rename items after the search has run.
 */
public interface FilterItem extends Selectable {

	/**
	 * Returns the value represented by this FacetValue
	 * @return
	 */
	public String getValue();
	/**
	 * Returns the string (to display) for this FacetValue.
	 * @return
	 */
	public String getDisplayName();

	/**
	 * Sets the string (to display) for this FacetValue
	 * @param displayName
	 */
	public void setDisplayName(String displayName);
}
