package com.gardetix.jellyfish.facets;

/**
 * Adds a count to FilterItem; the comparators sort on getCount and getDisplayName.
 */
public interface FacetItem extends FilterItem {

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

	/**
	 * Returns the count this FacetValue has in its facet
	 * @return
	 */
	public long getCount();

	public int getPercentageCount();



}
