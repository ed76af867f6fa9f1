/*
 * Converts every facet in a QueryResult into a domain facet by handing each one to the first
 * registered FacetFactory whose isFactoryFor accepts it. The factory list starts empty and is
 * filled by callers through getFacetFactories, so the order of registration sets priority when
 * more than one factory accepts a facet.
 */
package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.facet.FacetList;
import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.webservice.ResultComponentBuilder;
import com.gardetix.jellyfish.webservice.builders.facet.FacetFactory;

import java.util.LinkedList;
import java.util.List;

/**
 * This class does not build the {@link ResultComponent} directly, but
 * will use {@link FacetFactory} to build the {@link ResultComponent} 
 * out of {@link Facet}. 
 */
public class FacetListBuilder implements ResultComponentBuilder {
	/**
	 * The order of this list is the matching order, and the first factory that accepts a facet is
	 * used.
	 */
	private List<FacetFactory<? extends Facet, ? extends com.gardetix.jellyfish.domain.facet.Facet>> facetFactories;
	
	public FacetListBuilder() {
		this.facetFactories = new LinkedList<FacetFactory<? extends Facet,? extends com.gardetix.jellyfish.domain.facet.Facet>>();
	}

	@Override
	public ResultComponent build(QueryResult res, SearchParameters state) {
		List<com.gardetix.jellyfish.domain.facet.Facet> facets = new LinkedList<com.gardetix.jellyfish.domain.facet.Facet>();
		for(Facet f : res.getAllFacets()) {
			FacetFactory<Facet, com.gardetix.jellyfish.domain.facet.Facet> builder = getBuilder(f);
			facets.add(builder.buildFacet(f, state));
		}
		return new FacetList(facets);
	}
	/**
	 * Returns the live list, which is how factories get registered, since no setter exists.
	 */
	public List<FacetFactory<? extends Facet, ? extends com.gardetix.jellyfish.domain.facet.Facet>> getFacetFactories() {
		return facetFactories;
	}
	
	/**
	 * The unchecked cast relies on isFactoryFor having accepted the facet. The method returns null
	 * when no factory matches, so every facet type that can appear in results needs a registered
	 * factory.
	 */
	@SuppressWarnings("unchecked")
	private FacetFactory<Facet, com.gardetix.jellyfish.domain.facet.Facet> getBuilder(Facet facet) {
		for(FacetFactory<? extends Facet, ? extends com.gardetix.jellyfish.domain.facet.Facet> f : facetFactories) {
			if(f.isFactoryFor(facet)) {
				return (FacetFactory<Facet, com.gardetix.jellyfish.domain.facet.Facet>) f;
			}
		}
		return null;
	}
}
