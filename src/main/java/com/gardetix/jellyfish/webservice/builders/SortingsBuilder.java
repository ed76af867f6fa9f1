/*
 * Turns the sort items of a QueryResult into a SortOptionList. Each option carries its display
 * name, its direction mapped to the domain enum, its sort field, whether it is selected, and the
 * parameters produced by applying the item to a copy of the request state.
 */
package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.sort.SortOption;
import com.gardetix.jellyfish.domain.sort.SortOptionList;
import com.gardetix.jellyfish.domain.sort.SortOrder;
import com.gardetix.jellyfish.sort.SortItem;
import com.gardetix.jellyfish.webservice.ResultComponentBuilder;

import java.util.ArrayList;
import java.util.List;

public class SortingsBuilder implements ResultComponentBuilder {
	private SearchParameterBuilder searchParameterBuilder;
	
	public SortingsBuilder(SearchParameterBuilder searchParameterBuilder) {
		this.searchParameterBuilder = searchParameterBuilder;
	}
	public SortOptionList buildSortings(QueryResult res, SearchParameters state) {
		// Null sortings or a null item list give null, while an empty item list gives an empty
		// SortOptionList.
		if(res.getSortings() != null && res.getSortings().getItems() != null) {
			List<SortOption> sorts = new ArrayList<SortOption>(res.getSortings().getItems().size());
			for(SortItem si : res.getSortings().getItems()) {
				// A fresh copy per item keeps one option's changes out of the others and out of
				// state.
				SearchParameters copy = state.copy();
				si.modifyParameters(copy);
				sorts.add(new SortOption(si.getDisplayName(), getSortOrder(si.getSortOrder()), si.getSortBy(), si.isSelected(), searchParameterBuilder.build(copy)));
			}
			return new SortOptionList(sorts);
		}
		return null;
	}
	
	/**
	 * Only ASCENDING maps to ascending. Every other value, null included, maps to DESCENDING.
	 */
	private SortOrder getSortOrder(com.gardetix.jellyfish.sort.SortOrder order) {
		if(order == com.gardetix.jellyfish.sort.SortOrder.ASCENDING) {
			return SortOrder.ASCENDING;
		} else {
			return SortOrder.DESCENDING;
		}
	}
	
	/**
	 * This delegates directly, so a null result means no sort component.
	 */
	@Override
	public ResultComponent build(QueryResult res, SearchParameters state) {
		return buildSortings(res, state);
	}
}
