package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.DisplayableComponent;
import com.gardetix.jellyfish.core.SearchInputContainer;

import java.util.Iterator;

/**
 * A displayable facet that also supplies search inputs; result modifiers reach its items only
 * through getIterator.
 */
public interface Facet extends DisplayableComponent, SearchInputContainer {
	/**
	 * Returns the selection type of this facet
	 * @return
	 */
	public FacetSelectionType getSelectionType();
	/**
	 * Returns the number of items in the facet
	 * @return
	 */
	public int getNumberOfItems();
	/**
	 * @return an iterator that can be used to iterate over the items this facet contains.
	 */
	public Iterator<? extends FilterItem> getIterator();
}
