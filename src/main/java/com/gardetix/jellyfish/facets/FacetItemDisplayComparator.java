/*
 * Orders facet items by display name with String.compareTo, ascending unless set otherwise; the
 * comparison is case-sensitive, so "B" sorts before "a".
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.sort.SortOrder;

import java.util.Comparator;

public class FacetItemDisplayComparator implements Comparator<FacetItem> {
	private SortOrder order = SortOrder.ASCENDING;

	@Override
	public int compare(FacetItem f1, FacetItem f2) {
		if (order == SortOrder.ASCENDING) return f1.getDisplayName().compareTo(f2.getDisplayName());
		return f2.getDisplayName().compareTo(f1.getDisplayName());
	}

	public void setOrder(SortOrder order) {
		this.order = order;
	}
}
