/*
 * Flattens every tab of every tab set in a QueryResult into one TabList, keeping the order of sets
 * and of tabs within each set. Each tab gets parameters produced by applying it to its own copy of
 * the request state, and the result is null when there are no tab sets.
 */
package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.tab.Tab;
import com.gardetix.jellyfish.domain.tab.TabList;
import com.gardetix.jellyfish.tabs.TabSet;
import com.gardetix.jellyfish.webservice.ResultComponentBuilder;

import java.util.ArrayList;
import java.util.List;

public class TabBuilder implements ResultComponentBuilder {
	private SearchParameterBuilder searchParameterBuilder;
	
	public TabBuilder(SearchParameterBuilder searchParameterBuilder) {
		this.searchParameterBuilder = searchParameterBuilder;
	}
	public TabList buildTabs(QueryResult res, SearchParameters state) {
		// A null or empty tab-set list gives null.
		if(res.getTabSets() != null && res.getTabSets().size() > 0) {
			List<Tab> tabs = new ArrayList<Tab>(res.getTabSets().size());
			for(TabSet set : res.getTabSets()) {
				for(com.gardetix.jellyfish.tabs.Tab t : set.getTabs()) {
					// A fresh copy per tab keeps its parameter changes isolated from the other
					// tabs and from state.
					SearchParameters copy = state.copy();
					t.modifyParameters(copy);
					// A tab with no known count, such as a static one, gets -1.
					tabs.add(new Tab(t.getDisplayName(), t.getTabCount() == null ? -1 : t.getTabCount().longValue(), t.isSelected(), searchParameterBuilder.build(copy)));
				}
			}
			return new TabList(tabs);
		}
		return null;
	}
	
	/**
	 * This delegates to buildTabs with the same state.
	 */
	@Override
	public ResultComponent build(QueryResult res, SearchParameters state) {
		return buildTabs(res, state);
	}
}
