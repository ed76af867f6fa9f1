/*
 * Turns a sort request parameter into the query's sort field and order, and after the search
 * builds the list of offered sort options with the active one marked. modifyQuery reads the value
 * named by paramName (default "sort") and uses defaultSort when that parameter is absent.
 * createResultComponent reads the sort back from the result's query and compares it with each
 * configured SortOption. Each item it produces writes the same "field:ORDER" form, so selecting an
 * item leads back into modifyQuery.
 */
package com.gardetix.jellyfish.sort;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ExtensibleSortFeature implements SortFeature {
	private String paramName = "sort";
	private String componentName = "sorting";
	private List<SortOption> availableSortings;
	private SortOption defaultSort;

	public String getParamName() {
		return this.paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	@Override
	public void modifyQuery(Query query, SearchParameters params) {
		String input = params.getFirst(paramName);
		if (input != null) {
			// Splitting "price:ASCENDING" gives ["price", "ASCENDING"]. A value without a colon
			// gives one element, which leaves the query unchanged and does not apply the default.
			String[] pval = input.split(":");
			if (pval.length >= 2) {
				String sortBy = pval[0];
				// A name that is not an exact enum constant, for example "ascending", is ignored
				// like a value without a colon.
				SortOrder sortOrder;
				try {
					// Parts after the first are joined back with colons, so "a:b:c" looks up the
					// constant "b:c", which matches none.
					sortOrder = SortOrder.valueOf(StringUtils.join(
							Arrays.copyOfRange(pval, 1, pval.length), ":"));
				} catch (IllegalArgumentException e) {
					return;
				}
				query.setSortOrder(sortOrder);
				query.setSortBy(sortBy);
			}
		} else if (defaultSort != null) {
			query.setSortOrder(defaultSort.getSortOrder());
			query.setSortBy(defaultSort.getSortBy());
		}
	}

	@Override
	public BasicSortings createResultComponent(QueryResult result,
			SearchParameters params) {
		String sortField = result.getQuery().getSortBy();
		SortOrder sortOrder = result.getQuery().getSortOrder();

		BasicSortings sortings = new BasicSortings(paramName);
		List<BasicSortItem> items = new LinkedList<BasicSortItem>();

		for (SortOption data : availableSortings) {
			String thisField = data.getSortBy();
			SortOrder thisOrder = data.getSortOrder();
			String label = data.getDisplayName();
			// Field and order must both match to mark an item. availableSortings must be set, and
			// each option's sortBy must be non-null.
			boolean selected = thisField.equals(sortField)
					&& thisOrder == sortOrder;

			BasicSortItem item = new BasicSortItem(thisField, thisOrder, selected);
			item.setDisplayName(label);
			item.setParent(sortings);

			items.add(item);
		}
		sortings.setItems(items);

		return sortings;
	}

	@Override
	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public void setAvailableSortings(List<SortOption> availableSortings) {
		this.availableSortings = availableSortings;
	}
	
	public List<SortOption> getAvailableSortings() {
		return availableSortings;
	}

	public SortOption getDefaultSort() {
		return defaultSort;
	}

	public void setDefaultSort(SortOption defaultSort) {
		this.defaultSort = defaultSort;
	}

}
