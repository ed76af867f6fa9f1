package com.gardetix.jellyfish.core;

import java.util.Comparator;

/**
 * @param <T> The type of component, some child of DisplayableComponent
 */
@SuppressWarnings("rawtypes")
public class PreserveOrderComparator<T extends DisplayableComponent> implements Comparator<T> {

	/**
	 * Does nothing at all, meaning the order will stay the same.
	 * @param f1 component one
	 * @param f2 component two
	 */
	@Override
	public int compare(T f1, T f2) {

		// Every pair compares equal, so a stable sort such as Collections.sort keeps the existing
		// order.
		return 0;
	}
}
