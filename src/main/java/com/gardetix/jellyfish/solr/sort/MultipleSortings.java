package com.gardetix.jellyfish.solr.sort;

import com.gardetix.jellyfish.sort.Sortings;

import java.util.List;

/**
 * Holds the parameter name that items write back to, together with the items built for the
 * response.
 */
public class MultipleSortings implements Sortings<MultipleSortItem> {
    private String sortParamName;
    private List<MultipleSortItem> items;

    public MultipleSortings(String sortParamName) {
        this.sortParamName = sortParamName;
    }

    /**
     * @return The name of the query parameter that controls the sort order, and value
     */
    public String getSortPramName() {
        return this.sortParamName;
    }

    public void setItems(List<MultipleSortItem> items) {
        this.items = items;
    }

    /**
     * @return a list of search inputs
     */
    @Override
    public List<MultipleSortItem> getItems() {
        // getItems and getSearchInputs return the same list instance.
        return this.items;
    }

    /**
     * @return All options that controlls the sortorder.
     */
    @Override
    public List<MultipleSortItem> getSearchInputs() {
        return this.items;
    }
}
