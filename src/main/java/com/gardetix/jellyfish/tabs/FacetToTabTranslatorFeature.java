package com.gardetix.jellyfish.tabs;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.StandardFacet;

import java.util.List;

/**
 * A TabSetFeature that translates a {@link StandardFacet} produces by
 * a {@link StandardFacetFeature} into a {@link TabSet}. This <b>does not</b> mean
 * that the underlying FacetFeature is executed, only that it's results are to be 
 * translated.
 * This Feature is also responsible for removing the StandardFacet from the {@link QueryResult}.
 */
public class FacetToTabTranslatorFeature extends FacetTabFeature {

	/**
	 * Left empty because this class only translates a facet result. The facet itself must be
	 * requested by its own feature.
	 */
	@Override
	public void modifyQuery(Query query, SearchParameters params)
			throws SearchException {
	}

	@Override
	public TabSet createResultComponent(QueryResult result,
			SearchParameters params) throws SearchException {
		// getComponentName throws NullPointerException when no facet feature is set. It is caught
		// here to report a configuration error.
		try {
			getComponentName();
		} catch (NullPointerException e) {
			throw new SearchException("FacetToTabTranslatorFeature incorrectly configured." +
					" You need to give it a StandardFacetFeature to operate on.");
		}

		// The cast assumes the component under this name is a StandardFacet, and throws
		// ClassCastException otherwise.
		StandardFacet facetResult = (StandardFacet) result.getFacet(getComponentName());

		if (facetResult == null) {
			throw new SearchException("Unable to create TabSet, facet " + 
					getComponentName() + " is null. Is the FacetToTabTranslatorFeature " +
					"correctly configured?");
		}
		
		List<Tab> tabs = createTabsFromFacet(facetResult);
		// The tabs are built before the facet is removed, so the facet appears in the result only
		// as tabs.
		result.removeResultComponent(getComponentName());
		return new TabSet(tabs, facetResult.getDisplayName());
	}

}
