/*
 * Orders facet items by count, largest first unless set to ascending.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.sort.SortOrder;

import java.util.Comparator;

public class FacetItemCountComparator implements Comparator<FacetItem> {
	private SortOrder order = SortOrder.DESCENDING;

	public int compare(FacetItem o1, FacetItem o2) {
		if (order == SortOrder.ASCENDING)
			return (int)(o1.getCount() - o2.getCount());
		// Any order other than ASCENDING sorts descending: counts 5 and 3 give 3 - 5 = -2, placing
		// 5 first.
		return (int)(o2.getCount() - o1.getCount());
	}

	public void setOrder(SortOrder order) {
		this.order = order;
	}
}
