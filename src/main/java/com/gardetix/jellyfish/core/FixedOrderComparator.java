package com.gardetix.jellyfish.core;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Comparator for components that keep te order in which they were originally set in the searchClient.
 * @param <T>the type of the component, extends DisplayableComponent
 */
public class FixedOrderComparator<T extends DisplayableComponent> implements Comparator<T> {
	private Map<String, Integer> orderMap = new HashMap<String, Integer>();

	/**
	 * Sort two components
	 * @param f1 component
	 * @param f2 component
	 */
	@Override
	public int compare(T f1, T f2) {
		Integer c1 = getOrder(f1.getDisplayName());
		Integer c2 = getOrder(f2.getDisplayName());
		return c1.compareTo(c2);
	}

	/**
	 * Names missing from the order map get Integer.MAX_VALUE, so they sort after every listed name
	 * and compare equal to each other.
	 */
	private Integer getOrder(String name) {
		Integer out = orderMap.get(name);
		return out == null ? Integer.MAX_VALUE : out;
	}

	/**
	 * Set order using a series of display names. Names not in the list are sorted last.
	 *
	 * @param orderList the display names in the wanted order
	 */
	public void setDisplayNameOrder(List<String> orderList) {
		// The map is replaced, not cleared, and ranks start at 1. For example, ["Date","Type"]
		// gives Date=1 and Type=2. A name listed twice keeps its later rank.
		orderMap = new HashMap<String, Integer>();
		int order = 1;
		for(String l : orderList) {
			orderMap.put(l, order);
			order++;
		}
	}
}
