/*
 * Builds string facets on fields named in the request, taking every value of the parameter named
 * by paramName as a field. modifyQuery adds a facet request for each such field.
 * createResultComponent later builds a StringFacetFeature with the same settings, reads each facet
 * from the result and registers it on the result under that feature's own component name. Both
 * methods set the same field, min count, limit and selection type, so the result side reads the
 * facets the query asked for.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.ResultComponent;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.ResultComponentProducer;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;

/**
 * Dynamically creates and displays facets based on parameters.
 */
public class DynamicFacetsFeature implements
        ResultComponentProducer<DynamicFacetsFeature, SolrQueryResult>,
        QueryModifier<SolrQueryImpl>, ResultComponent {

	/**
	 * Gives the name for the parameter for display names of dynamic facets.
	 * Default is "displayName".
	 */
	private String displayNameParameterPrefix = "displayName";
	
	/**
	 * Gives the name for the parameter for dynamic facets. Default is
	 * dynamicFacet.
	 */
	private String paramName = "dynamicFacet";

	@Override
	public String getComponentName() {
		return getParamName();
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	@Override
	public DynamicFacetsFeature createResultComponent(SolrQueryResult r,
			SearchParameters params) throws SearchException {
		// A request without this parameter adds no facets, and this object is still returned as
		// the component.
		for (String s : params.getAll(getComponentName())) {
			StringFacetFeature sff = new StringFacetFeature();
			sff.setField(s);
			sff.setMinCount("1");
			sff.setLimit("10");
			sff.setSelectionType(FacetSelectionType.AND);

			// Looks up a parameter made of the prefix, an underscore and the field, e.g.
			// displayName_author for the field author; without one, the field name is shown.
			String displayName = params.getFirst(displayNameParameterPrefix + "_" + s);
			if (displayName == null) {
				displayName = s;
			}
			sff.setDisplayName(displayName);
			// Each generated facet goes into the result beside this component, not inside it.
			r.addResultComponent(sff.getComponentName(),
					sff.createResultComponent(r, params));
		}
		return this;
	}

	@Override
	public void modifyQuery(SolrQueryImpl q, SearchParameters params)
			throws SearchException {
		// These settings must match the ones in createResultComponent: min count 1, limit 10 and
		// AND selection.
		for (String s : params.getAll(getComponentName())) {
			StringFacetFeature sff = new StringFacetFeature();
			sff.setField(s);
			sff.setMinCount("1");
			sff.setLimit("10");
			sff.setSelectionType(FacetSelectionType.AND);
			sff.modifyQuery(q, params);
		}
	}
	
	public String getDisplayNameParameterPrefix() {
		return displayNameParameterPrefix;
	}

	public void setDisplayNameParameterPrefix(String displayNamePrefix) {
		this.displayNameParameterPrefix = displayNamePrefix;
	}
}
