/*
 * Turns a configured list of static field:value options into tabs over Solr results. modifyQuery
 * adds one facet query per option that ignores the tab filter, and, when the request names known
 * tab values, an OR filter tagged so those facet queries can exclude it; if the request has no tab
 * parameter and a default option is set, the default's value is added as that parameter.
 * createResultComponent reads the facet-query counts back, strips the exclusion prefix so keys
 * match the options' field:value text, and builds a tab for each matching option, marking the one
 * equal to the request parameter as selected. Options with an empty field take the feature's field
 * the first time modifyQuery runs, which is what lets their keys match later.
 */
package com.gardetix.jellyfish.solr.tabs;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;
import com.gardetix.jellyfish.solr.facets.StaticChoiceOption;
import com.gardetix.jellyfish.tabs.BasicTab;
import com.gardetix.jellyfish.tabs.Tab;
import com.gardetix.jellyfish.tabs.TabSet;
import com.gardetix.jellyfish.tabs.TabSetFeature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;

public class SolrFacetTabFeature implements TabSetFeature<SolrQueryImpl, SolrQueryResult> {

	private String field;
	private List<StaticChoiceOption> settings = new LinkedList<StaticChoiceOption>();
	private String paramName;
	private StaticChoiceOption defaultTab;
	
	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params)
			throws SearchException {
		SolrQuery sq = query.getNativeQuery();
		sq.setFacet(true);
		int counter = 0;
		List<String> ignoredNames = new LinkedList<String>();
		List<String> tabValues = new LinkedList<String>();
		for(StaticChoiceOption s: settings){
			// The option is changed in place, so later calls and createResultComponent see the
			// filled-in field too.
			if(StringUtils.isEmpty(s.getField()))
				s.setField(field);
			tabValues.add(s.getField() + ":" + s.getValue());
			// The exclusion name is the field plus the option's position: options on field "type"
			// at positions 0 and 1 give "type0" and "type1", later joined as "type0,type1".
			String exName = s.getField() + counter;

			ignoredNames.add(exName);
			// For example "{!ex=type0}type:pdf"; excluding the tagged filter keeps each tab's
			// count independent of which tab is chosen.
			sq.addFacetQuery(String.format("{!ex=%s}%s:%s", exName, s.getField(), s.getValue()));
			counter++;
		}
		String ignore = StringUtils.join(ignoredNames, ',');
		
		// Read before the default may be added, so null here means the request named no tab.
		String selectedTab = params.getFirst(paramName);
		if(defaultTab != null){
			String def = defaultTab.getField();
			// Only null falls back to the feature's field here; an empty string is kept.
			if(def==null)
				def = field;
			String defaultValue = def + ":" + defaultTab.getValue();
			tabValues.add(defaultValue);
			if(selectedTab == null)
				params.addParameter(paramName, defaultValue);
		}
		
		List<String> parameters = new LinkedList<String>();
		List<String> requested = params.getAll(paramName);
		if(requested != null){
			for(String p : requested){
				// Values that are neither a configured option nor the default are dropped, so free
				// text never reaches the filter.
				if(tabValues.contains(p))
					parameters.add(p);
			}
		}
		if(!parameters.isEmpty()){
			String applied = StringUtils.join(parameters, " OR ");
			// With two chosen values this gives "{!tag=type0,type1}(type:pdf OR type:doc)".
			sq.addFilterQuery(String.format("{!tag=%s}(%s)", ignore, applied));
		}
	}

	

	@Override
	public TabSet createResultComponent(SolrQueryResult result, SearchParameters params) throws SearchException {
		String selectedTab = params.getFirst(paramName);
		
		QueryResponse qr = result.getNativeResult();
		Map<String, Integer> facet = new LinkedHashMap<>();
		List<String> interesting = new LinkedList<String>();
		
		for (StaticChoiceOption opt : settings) {
			interesting.add(opt.getField() + ":" + opt.getValue());
		}
		
		for (Map.Entry<String, Integer> entry : qr.getFacetQuery().entrySet()) {
			// Removes the "{!ex=...}" prefix, so "{!ex=type0}type:pdf" is stored as "type:pdf".
			facet.put(entry.getKey().replaceAll("\\{!ex=[^}]+\\}", ""), entry.getValue());
		}
		
		List<Tab> outTabs = new ArrayList<Tab>();
		for (Map.Entry<String, Integer> entry : facet.entrySet()) {
			String value = entry.getKey();
			Integer count = entry.getValue();
			if(!interesting.contains(value))
				continue;
			boolean selected = value.equals(selectedTab);
			// With no tab parameter, a tab whose value is "*:*" counts as selected.
			selected |= (selectedTab == null) && value.equals("*:*");
			
			BasicTab tab = new BasicTab(value, value, paramName, (long)count, selected);
			
			outTabs.add(tab);
		}
		TabSet out = new TabSet();
		
		out.setTabs(outTabs);
		updateNames(out);
		return out;
	}
	
	/**
	 * Copies each option's display name onto the tab whose value equals that option's field:value.
	 */
	private void updateNames(TabSet tabSet){
		for(StaticChoiceOption s : settings){
			for(Tab t : tabSet.getTabs()){
				if(t.getValue().equals(s.getField() + ":" + s.getValue()))
					t.setDisplayName(s.getDisplayname());
			}
		}
	}
	
	public List<StaticChoiceOption> getSettings() {
		return settings;
	}

	public void setSettings(List<StaticChoiceOption> settings) {
		this.settings = settings;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	@Override
	public String getComponentName() {
		return "tab_" + paramName;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public StaticChoiceOption getDefaultTab() {
		return defaultTab;
	}

	public void setDefaultTab(StaticChoiceOption defaultTab) {
		this.defaultTab = defaultTab;
	}
	
}
