package com.gardetix.jellyfish.sort;

import com.gardetix.jellyfish.core.SearchInputContainer;

import java.util.List;

/**
 * A {@link SearchInputContainer} representing the SortItems from which a user
 * has the possibility to sort the search result set.
 * 
 *
 * @param <P> the type of SearchInput this Sortings contains.
 */
public interface Sortings<P extends SortItem> extends SearchInputContainer {
	/**
	 * Returns the sort items. BasicSortings returns the list it was given, in that order.
	 */
	public List<P> getItems();
}
