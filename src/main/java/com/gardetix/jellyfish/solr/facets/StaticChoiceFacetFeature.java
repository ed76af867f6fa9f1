/*
 * Builds a facet from a fixed list of options, each a value of the field, and counts each option
 * through one Solr facet query. modifyQuery turns faceting on and, depending on the selection
 * type, adds the facet queries and the filter queries for the options picked in the request.
 * createResultComponent reads the facet query counts back, builds a StaticChoiceFacet, and keeps
 * and orders only the items that match configured options. Settings, field and selection type must
 * be set before modifyQuery and stay the same until the result is read, because both sides build
 * the same keys from them.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacetFeature;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;

public class StaticChoiceFacetFeature implements StandardFacetFeature<StaticChoiceFacet, SolrQueryImpl, SolrQueryResult> {

	protected String field;
	private String displayName;
	/**
	 * Kept as text and parsed with Integer.parseInt when the result is built, so a non-numeric
	 * value makes that step throw NumberFormatException.
	 */
	private String minCount = "0";
	private List<StaticChoiceOption> settings = new LinkedList<StaticChoiceOption>();
	private String facetName;
	private FacetSelectionType selectionType = FacetSelectionType.AND;

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {		
		SolrQuery sq = query.getNativeQuery();
		sq.setFacet(true);

		// Any other selection type adds no facet or filter queries, only the faceting switch.
		if (selectionType == FacetSelectionType.AND) {
			modifyQueryAND(params, sq);
		} else if (selectionType == FacetSelectionType.SINGLE) {
			modifyQuerySINGLE(params, sq);
		} else if (selectionType == FacetSelectionType.OR) {
			modifyQueryOR(params, sq);
		}
	}

	@Override
	public StaticChoiceFacet createResultComponent(SolrQueryResult result, SearchParameters params) throws SearchException {
		QueryResponse qr = result.getNativeResult();
		Map<String, Integer> facet = new TreeMap<String, Integer>();

		// OR and SINGLE keys carry an {!ex=...} prefix from modifyQuery, and removing it leaves
		// field:value so the facet can match keys to parameters. AND keys already have that form.
		if (selectionType == FacetSelectionType.OR || selectionType == FacetSelectionType.SINGLE) {
			for (Map.Entry<String, Integer> entry : qr.getFacetQuery().entrySet()) {
				facet.put(entry.getKey().replaceAll("\\{!ex=[A-Z|a-z|0-9|_]+\\}", ""), entry.getValue());
			}
		} else {
			facet = qr.getFacetQuery();
		}

		StaticChoiceFacet out = new StaticChoiceFacet(field, getDisplayName(), facet, params, result.getNumberOfHits(), getComponentName(), Integer.parseInt(minCount));
		out.setSelectionType(selectionType);

		// Items whose value matches no configured option are dropped here from both lists.
		out.setApplied(sortAndUpdate(this.settings, out.getAppliedItems()));
		out.setItems(sortAndUpdate(this.settings, out.getSelectableItems()));

		return out;
	}

	/**
	 * Walks the options in configured order and collects the matching items, giving each one the
	 * option's display name and its position as its order. For example, options b then a, with
	 * items a and b, give [b with order 0, a with order 1]. An option listed twice adds the same
	 * item twice, left with the last option's name and order.
	 */
	private List<StaticChoiceItem> sortAndUpdate(List<StaticChoiceOption> setting, List<StaticChoiceItem> items) {
		List<StaticChoiceItem> out = new LinkedList<StaticChoiceItem>();
		int order = 0;
		for (StaticChoiceOption set : setting) {
			for (StaticChoiceItem it : items) {
				if (it.getValue().equals(set.getValue())) {
					it.setDisplayName(set.getDisplayname());
					it.setOrder(order);
					out.add(it);
				}
			}
			order++;
		}

		return out;
	}

	public void setSettings(List<StaticChoiceOption> settings) {
		this.settings = settings;
	}

	@Override
	public String getDisplayName() {
		// Defaults to the field on the first call and keeps that value, so a later setField does
		// not change it.
		if (displayName == null) {
			displayName = field;
		}
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setMinCount(String minCount) {
		this.minCount = minCount;
	}

	public String getMinCount() {
		return minCount;
	}

	@Override
	public String getComponentName() {
		// Cached the same way as the display name: facet_ plus the field at the first call.
		if (facetName == null) {
			facetName = "facet_" + field;
		}
		return facetName;
	}

	public String getFacetName() {
		return getComponentName();
	}

	public void setFacetName(String facetName) {
		this.facetName = facetName;
	}

	@Override
	public FacetSelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(FacetSelectionType selectionType) {
		this.selectionType = selectionType;
	}

	private void modifyQueryAND(SearchParameters params, SolrQuery sq) {
		// Each option adds the per-field mincount parameter again, with its own mincount or the
		// feature default, so repeated values for the same key go to Solr.
		for (StaticChoiceOption s : this.settings) {
			sq.addFacetQuery(String.format("%s:%s", field, s.getValue()));
			if (s.getMincount() != null)
				sq.add(String.format("f.%s.facet.mincount", field), s.getMincount());
			else
				sq.add(String.format("f.%s.facet.mincount", field), this.minCount);
		}

		// Each picked value that is a configured option becomes its own filter, so picking two
		// values narrows the results to documents matching both; values that are not options are
		// ignored.
		for (String s : params.getAll(getComponentName())) {
			if (isOptionValue(s)) {
				sq.addFilterQuery(String.format("%s:%s", field, s));
			}
		}
	}

	private boolean isOptionValue(String value) {
		for (StaticChoiceOption s : this.settings) {
			if (value != null && value.equals(s.getValue())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An option may name its own field, and a null field is filled with the feature field, which
	 * changes the shared option object. Each facet query gets an exclusion tag of field plus
	 * index, and one combined filter carries all those tags, so option counts ignore the OR
	 * filter. For example, with field type, options a and b, and a request for a and b, this gives
	 * {!ex=type0}type:a, {!ex=type1}type:b and the filter {!tag=type0,type1,}(type:a OR type:b).
	 */
	private void modifyQueryOR(SearchParameters params, SolrQuery sq) {
		int settingId = 0;
		String ignore = "";
		// Each accepted parameter value, bare for an option on the configured field, with the
		// clause it filters on.
		Map<String, String> options = new HashMap<String, String>();

		for (StaticChoiceOption s : settings) {
			if (s.getField() == null)
				s.setField(field);
			sq.addFacetQuery(String.format("{!ex=%s}%s:%s", s.getField() + settingId, s.getField(), s.getValue()));
			ignore = ignore.concat(s.getField() + settingId + ",");
			String clause = s.getField() + ":" + s.getValue();
			options.put(clause.replace(field + ":", ""), clause);
			settingId++;
		}

		List<String> list = params.getAll(getComponentName());
		boolean first = true;
		if (!list.isEmpty()) {
			String applied = "";
			for (String s : list) { 
				if (!options.containsKey(s))
					continue;
				if (!first)
					applied = applied.concat(" OR ");
				first = false;
				applied = applied.concat(options.get(s));
			}
			// first stays true when no request value matched an option, and then no filter is
			// added.
			if (!first)
				sq.addFilterQuery(String.format("{!tag=%s}(%s)", ignore, applied));
		}
	}

	/**
	 * One tag, the field name, marks both the exclusion on every facet query and each filter, so
	 * option counts are taken as if no choice were made. Each valid picked value adds its own
	 * tagged filter.
	 */
	private void modifyQuerySINGLE(SearchParameters params, SolrQuery sq) {
		for (StaticChoiceOption s : this.settings) {
			sq.addFacetQuery(String.format("{!ex=%s}%s:%s", field, field, s.getValue()));
			if (s.getMincount() != null)
				sq.add(String.format("f.%s.facet.mincount", field), s.getMincount());
			else
				sq.add(String.format("f.%s.facet.mincount", field), this.minCount);
		}

		for (String s : params.getAll(getComponentName())) {
			if (isOptionValue(s)) {
				sq.addFilterQuery(String.format("{!tag=%s}%s:%s", field, field, s));
			}
		}
	}
}
