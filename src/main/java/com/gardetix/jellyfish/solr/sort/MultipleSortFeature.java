/*
 * Reads the requested multi-field sort from one request parameter, turns it into an ordered list
 * of SortOption objects and stores that list on the SolrQueryImpl. If the parameter is absent, the
 * configured default sort is used. After the search, createResultComponent reads the same list
 * back from the result's query. It then builds one item per configured sorting and marks the items
 * that match it. The query must therefore be a SolrQueryImpl, and modifyQuery must run before
 * createResultComponent for the selection to reflect the request.
 */
package com.gardetix.jellyfish.solr.sort;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.sort.SortFeature;
import com.gardetix.jellyfish.sort.SortOption;
import com.gardetix.jellyfish.sort.SortOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Sorting allows sorting by one or more fields. This feature allows the search request to specify a set of sorting
 * options and how they should be combined. The search request should contain parameters as specified by {@link #paramName}.
 *
 *
 */
public class MultipleSortFeature implements SortFeature {
    /**
     * Request parameter read by modifyQuery; it is also handed to MultipleSortings, so items write
     * their choice back under the same name.
     */
    private String paramName = "sort";
    private String componentName = "sorting"; // By default.
    /**
     * Iterated in list order by createResultComponent, giving one item per entry; it must be set
     * before that call, or the loop throws NullPointerException.
     */
    private List<MultipleSortOption> availableMultipleSortings;
    /**
     * Used only when the parameter is missing. A present parameter whose entries are all invalid
     * still sets an empty list, not this default.
     */
    private MultipleSortOption defaultMultipleSort;

    @Override
    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamName() {
        return paramName;
    }

    public List<MultipleSortOption> getAvailableMultipleSortings() {
        return availableMultipleSortings;
    }

    public MultipleSortOption getDefaultMultipleSort() {
        return defaultMultipleSort;
    }

    public void setAvailableMultipleSortings(List<MultipleSortOption> availableMultipleSortings) {
        this.availableMultipleSortings = availableMultipleSortings;
    }

    public void setDefaultMultipleSort(MultipleSortOption defaultMultipleSort) {
        this.defaultMultipleSort = defaultMultipleSort;
    }

    @Override
    public void modifyQuery(Query query, SearchParameters params) {
        // Only the first value of the parameter is used.
        String input = params.getFirst(this.paramName);
        if (input != null) {
            List<SortOption> sortOptions = new ArrayList<SortOption>();
            // Example: "price:ASCENDING,title:DESCENDING" yields two options in that order. An
            // entry with no colon, or like "price:" (split drops the trailing empty piece), has
            // fewer than two parts and is skipped.
            String[] sortParams = input.split(",");
            for (String sortParam : sortParams) {
                String[] pval = sortParam.split(":");
                if (pval.length >= 2) {
                    // Everything after the first colon is rejoined and passed to
                    // SortOrder.valueOf, so "a:b:c" gives field "a" and order name "b:c". An entry
                    // whose name valueOf does not accept is skipped.
                    SortOrder sortOrder;
                    try {
                        sortOrder = SortOrder.valueOf(StringUtils.join(Arrays.copyOfRange(pval, 1, pval.length), ":"));
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    SortOption sortOption = new SortOption();
                    sortOption.setSortBy(pval[0]);
                    sortOption.setSortOrder(sortOrder);
                    sortOptions.add(sortOption);
                }
            }
            ((SolrQueryImpl) query).setMultipleSort(sortOptions);
        } else if (this.defaultMultipleSort != null) {
            ((SolrQueryImpl) query).setMultipleSort(this.defaultMultipleSort.getSortOptions());
        }
    }

    @Override
    public MultipleSortings createResultComponent(QueryResult result, SearchParameters params) {
        // This is the list modifyQuery stored on the query, from the request or from the default.
        List<SortOption> sortOptions = ((SolrQueryImpl) result.getQuery()).getMultipleSort();
        MultipleSortings sortings = new MultipleSortings(this.paramName);
        List<MultipleSortItem> items = new LinkedList<MultipleSortItem>();
        for (MultipleSortOption data: this.availableMultipleSortings) {
            List<SortOption> thisSortOptions = data.getSortOptions();
            String label = data.getDisplayName();
            // Selected only when both lists have the same length and match position by position on
            // field and on the order's toString. So "a:ASCENDING,b:DESCENDING" does not match the
            // same pair reversed, and two identical configured sortings would both be selected.
            boolean selected = true;
            if (sortOptions.size() == thisSortOptions.size()) {
                for (int i = 0; i < sortOptions.size(); i++) {
                    SortOption sortOption = sortOptions.get(i);
                    SortOption thisSortOption = thisSortOptions.get(i);
                    if (!sortOption.getSortBy().equals(thisSortOption.getSortBy()) ||
                            !sortOption.getSortOrder().toString().equals(thisSortOption.getSortOrder().toString())) {
                            selected = false;
                        break;
                    }
                }
            } else {
                selected = false;
            }
            // The item keeps the configured option list, not the requested one. The parent link
            // lets the item find the parameter name when it rewrites the request.
            MultipleSortItem item = new MultipleSortItem(thisSortOptions, selected);
            item.setDisplayName(label);
            item.setParent(sortings);
            items.add(item);

        }
        sortings.setItems(items);
        return sortings;
    }
}
