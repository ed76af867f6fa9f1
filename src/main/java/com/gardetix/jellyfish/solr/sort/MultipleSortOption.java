/*
 * Holds one configured multi-field sort, made of a display name and an ordered list of sort
 * options, which MultipleSortFeature offers as a choice or uses as its default.
 */
package com.gardetix.jellyfish.solr.sort;

import com.gardetix.jellyfish.sort.SortOption;

import java.util.List;

public class MultipleSortOption {
    private String displayName;
    private List<SortOption> sortOptions;

    public String getDisplayName() {
        return displayName;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }
}
