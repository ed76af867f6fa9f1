/*
 * Orders displayable components by display name using String.compareTo, so the comparison is
 * case-sensitive. The order is ascending by default. Descending order swaps the operands instead
 * of negating the result.
 */
package com.gardetix.jellyfish.core;

import com.gardetix.jellyfish.sort.SortOrder;

import java.util.Comparator;

public class AlphabeticalComparator<T extends DisplayableComponent> implements
		Comparator<T> {
	private SortOrder order = SortOrder.ASCENDING;

	@Override
	public int compare(T f1, T f2) {
		if (order == SortOrder.ASCENDING) {
			return f1.getDisplayName().compareTo(f2.getDisplayName());
		} else {
			return f2.getDisplayName().compareTo(f1.getDisplayName());
		}

	}

	public void setOrder(SortOrder order) {
		this.order = order;
	}
}
