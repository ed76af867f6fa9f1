package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FilterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A FacetItemFactory is a factory class responsible for building instances of {@link com.gardetix.jellyfish.domain.facet.FilterItem}.
 */
public abstract class FacetItemFactory<N extends FilterItem, T extends com.gardetix.jellyfish.domain.facet.FilterItem> {

	/**
	 * Builds a new {@link com.gardetix.jellyfish.domain.facet.FilterItem} based on a {@link FilterItem}
	 * and the current {@link SearchParameters}.
	 * @param jellyfishItem
	 * 		The {@link FilterItem} to compute.
	 * @param searchParameters
	 * 		The current search parameters. These are used when
	 * 		creating the search parameters that allow
	 * 		the user to perform searches based on the new parameters.
	 * @return
	 * 		An instance of {@link com.gardetix.jellyfish.domain.facet.FilterItem} 
	 * 		representing the given {@link FilterItem} and its current state.
	 */
	public abstract T buildFacetItem(N jellyfishItem, SearchParameters searchParameters);	
	
	/**
	 * Builds instances of {@link com.gardetix.jellyfish.domain.facet.FilterItem} based on the
	 * {@link FilterItem}s provided. See {@link #buildFacetItem(FilterItem, SearchParameters)}
	 * for details.
	 * 
	 * @param jellyfishItems
	 * 		The {@link FilterItem}s to compute.
	 * @param searchParameters
	 * 		The current search parameters. These are used when creating the
	 * 		search parameters that allow the user to perform searches
	 * 		based on the new parameters.
	 * @return
	 * 		A list of new instances of {@link com.gardetix.jellyfish.domain.facet.FilterItem} representing the
	 * 		given {@link FilterItem}s and their current states.
	 */
	public List<T> buildFacetItems(Collection<N> jellyfishItems, 
			SearchParameters searchParameters) {
		// Sized to the input; one result per input item, in iteration order. An empty collection
		// gives an empty list.
		List<T> result = new ArrayList<>(jellyfishItems.size());
		for (N item : jellyfishItems) {
			// Every item receives the same searchParameters instance, so buildFacetItem must not
			// modify it. The implementations here modify a copy instead; changing it in place
			// would leak one item's change into the parameters of the items after it.
			result.add(buildFacetItem(item, searchParameters));
		}
		return result;
	}

}
