/*
 * A string facet item for single-choice facets: picking it replaces whatever value the parameter
 * held.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchParameters;

public class SingleStringFacetItem extends StringFacetItem {

	SingleStringFacetItem(StringFacet parent, String displayName, String value,
			long count, long total, boolean selected) {
		super(parent, displayName, value, count, total, selected);
	}

	@Override
	public void modifyParameters(SearchParameters params) {
		if (this.isSelected()) {
			params.removeParameter(getParent().getParamName(), getValue());
		} else {
			// Drops every value of the parameter before adding this one, so at most one value
			// stays.
			params.removeParameter(getParent().getParamName());
			params.addParameter(getParent().getParamName(), getValue());
		}
	}

}
