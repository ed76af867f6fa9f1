/*
 * Turns a non-OR StandardFacet into the domain StandardFacet by building its applied and
 * selectable items as two separate lists with the same StandardFacetItemFactory and current
 * parameters. Because each item works on its own copy of the parameters, building the applied list
 * first does not alter what the selectable items start from.
 */
package com.gardetix.jellyfish.webservice.builders.facet;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.facet.FacetItem;
import com.gardetix.jellyfish.facets.Facet;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacet;
import com.gardetix.jellyfish.facets.StandardFacetItem;

import java.util.List;

/**
 * Builds {@link StandardFacet}s whose selection type is not
 * {@link FacetSelectionType#OR}. Requires a {@link StandardFacetItemFactory} to build
 * both the applied and the selectable items.
 * 
 * @see OrFacetFactory
 */
public class StandardFacetFactory implements FacetFactory<StandardFacet<StandardFacetItem>, 
	com.gardetix.jellyfish.domain.facet.StandardFacet> {

	
	private StandardFacetItemFactory itemFactory;
	
	@Override
	public boolean isFactoryFor(Facet facet) {
		// A null selection type also passes, since only OR is excluded.
		return StandardFacet.class.isAssignableFrom(facet.getClass()) &&
					StandardFacet.class.cast(facet).getSelectionType() 
						!= FacetSelectionType.OR;
	}

	@SuppressWarnings("unchecked")
	@Override
	public com.gardetix.jellyfish.domain.facet.StandardFacet buildFacet(StandardFacet<StandardFacetItem> facet, 
			SearchParameters searchParameters) {
		List<FacetItem> applied = itemFactory.buildFacetItems(facet.getAppliedItems(), 
				searchParameters);
		List<FacetItem> selectable = itemFactory.buildFacetItems(facet.getSelectableItems(),
				searchParameters);
		// The constructor takes the selectable list before the applied one, the reverse of the
		// order they were built in.
		return new com.gardetix.jellyfish.domain.facet.StandardFacet(facet.getDisplayName(), 
				selectable, 
				applied);
	}

	public StandardFacetItemFactory getItemFactory() {
		return itemFactory;
	}

	public void setItemFactory(StandardFacetItemFactory itemFactory) {
		this.itemFactory = itemFactory;
	}
	
}
