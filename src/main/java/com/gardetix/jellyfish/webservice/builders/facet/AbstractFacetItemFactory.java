package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.facets.FilterItem;
import com.gardetix.jellyfish.webservice.builders.SearchParameterBuilder;

/**
 * Extends {@link FacetItemFactory} to add the possibility to hold a {@link #paramBuilder}.
 * This parameter builder is used by subclasses to build the search parameters
 * of each item.
 * @param <N>
 * 		An instance of {@link FilterItem} or a subclass.
 * @param <T>
 * 		An instance of {@link com.gardetix.jellyfish.domain.facet.FilterItem} or a subclass.
 */
public abstract class AbstractFacetItemFactory<N extends FilterItem, T extends com.gardetix.jellyfish.domain.facet.FilterItem>
		extends FacetItemFactory<N, T> {

	/**
	 * Null until setParameterBuilder is called; subclasses call build on it for every item, so it
	 * must be set before any item is built.
	 */
	protected SearchParameterBuilder paramBuilder;
	
	public SearchParameterBuilder getParameterBuilder() {
		return paramBuilder;
	}

	public void setParameterBuilder(SearchParameterBuilder paramBuilder) {
		this.paramBuilder = paramBuilder;
	}

}
