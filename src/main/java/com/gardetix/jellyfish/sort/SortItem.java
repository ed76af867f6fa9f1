/*
 * Describes one sort choice a user can select: its field, its order, its label and the Sortings
 * that contain it.
 */
package com.gardetix.jellyfish.sort;

import com.gardetix.jellyfish.core.SearchInput;
import com.gardetix.jellyfish.core.Selectable;

public interface SortItem extends SearchInput, Selectable{
	public SortOrder getSortOrder();
	public String getSortBy();
	public Sortings getContainingSortings();
	String getDisplayName();
}
