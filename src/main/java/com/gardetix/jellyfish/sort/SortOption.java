/*
 * Holds one configured sort choice: the field, its display label and its order. An option made
 * with the no-argument constructor sorts DESCENDING until setSortOrder is called. The
 * three-argument constructor takes the order as given, null included.
 */
package com.gardetix.jellyfish.sort;

public class SortOption {
	private String sortBy;
	private String displayName;
	private SortOrder sortOrder = SortOrder.DESCENDING;

	public SortOption() {}

	public SortOption(String sortBy, String displayName, SortOrder sortOrder) {
		this.sortBy = sortBy;
		this.displayName = displayName;
		this.sortOrder = sortOrder;
	}


	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	public String getSortBy() {
		return this.sortBy;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public SortOrder getSortOrder() {
		return this.sortOrder;
	}

}
