package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.Facet;

/**
 * A FacetFactory is responsible for building instances of {@link com.gardetix.jellyfish.domain.facet.Facet}
 * based on instances of {@link Facet}.
 * @param <N>
 * 		The type of {@link Facet} to work with.
 * @param <U>
 * 		The type of {@link com.gardetix.jellyfish.domain.facet.Facet} to produce.
 */
public interface FacetFactory<N extends Facet, U extends com.gardetix.jellyfish.domain.facet.Facet> {

	/**
	 * Should return true if the given facet can be built using this factory. 
	 * @param facet
	 * 		The facet to check.
	 * @return
	 * 		True if and only if {@code buildFacet} can be called for the facet.
	 */
	public boolean isFactoryFor(Facet facet);
	
	/**
	 * Builds a {@link com.gardetix.jellyfish.domain.facet.Facet} based on the given
	 * {@link Facet} and {@link SearchParameters}.
	 * @param facet
	 * 		The facet to compute.
	 * @param searchParameters
	 * 		The current search parameters. 
	 * 		These are used when creating the search parameters 
	 * 		that allow the user to perform searches based on new parameters.
	 * @return
	 * 		A new instance of {@link com.gardetix.jellyfish.domain.facet.Facet}
	 * 		representing the given instance of {@link Facet} and its current state.
	 */
	public U buildFacet(N facet, SearchParameters searchParameters);
}
