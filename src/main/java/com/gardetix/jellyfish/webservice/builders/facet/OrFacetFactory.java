/*
 * Turns a StandardFacet with OR selection into an OrFacet holding every item from getAllItems,
 * each built by the injected StandardFacetItemFactory from the same current parameters. It pairs
 * with StandardFacetFactory, which accepts the other selection types.
 */
package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.facet.FacetItem;
import com.gardetix.jellyfish.domain.facet.OrFacet;
import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacet;
import com.gardetix.jellyfish.facets.StandardFacetItem;

import java.util.List;

/**
 * Builds {@link OrFacet}s. Requires a {@link StandardFacetItemFactory} to build items.
 * 
 * @see StandardFacetFactory
 */
public class OrFacetFactory implements FacetFactory<StandardFacet<StandardFacetItem>, OrFacet> {
	
	private StandardFacetItemFactory itemFactory;

	@Override
	public boolean isFactoryFor(Facet facet) {
		// The class check runs first so the cast is only reached for StandardFacet instances; for
		// example a StandardFacet whose type is OR matches here and never in StandardFacetFactory.
		return StandardFacet.class.isAssignableFrom(facet.getClass()) &&
					StandardFacet.class.cast(facet).getSelectionType() == 
						FacetSelectionType.OR;
	}

	@SuppressWarnings("unchecked")
	@Override
	public OrFacet buildFacet(StandardFacet<StandardFacetItem> facet,
			SearchParameters searchParameters) {
		
		List<FacetItem> allItems = itemFactory.buildFacetItems(facet.getAllItems(), 
				searchParameters);
		return new OrFacet(facet.getDisplayName(), allItems);
	}

	public StandardFacetItemFactory getItemFactory() {
		return itemFactory;
	}

	public void setItemFactory(StandardFacetItemFactory itemFactory) {
		this.itemFactory = itemFactory;
	}
}
