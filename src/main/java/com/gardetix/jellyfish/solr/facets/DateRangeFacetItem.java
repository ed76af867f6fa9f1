/*
 * Represents one bucket of a date range facet: its label, its count, the hit total used for
 * percentages and the facet that owns it. Items sort by their label text through compareTo.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.StandardFacetItem;

class DateRangeFacetItem implements StandardFacetItem, Comparable<DateRangeFacetItem> {

    private String value;
    private String displayName;
    private DateRangeFacet facet;
    private long count;
    private long totalCount;
    private boolean selected;

    public DateRangeFacetItem(String value, String displayName, DateRangeFacet facet, long count, long totalCount) {
        this.value = value;
        this.displayName = displayName;
        this.facet = facet;
        this.count = count;
        this.totalCount = totalCount;
    }

    @Override
    public DateRangeFacet getContainingFacet() {
        return facet;
    }

    @Override
    public void modifyParameters(SearchParameters params) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public long getCount() {
        return count;
    }

    @Override
    public int getPercentageCount() {
        // Gives the share of all hits as a whole percent, truncated: a count of 25 out of 200
        // gives 12.5, then 12. With totalCount 0 the double division gives NaN or infinity, which
        // the cast turns into 0 or Integer.MAX_VALUE.
        return (int) ((count * 100.0) / totalCount);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public int compareTo(DateRangeFacetItem o) {
        // Compares the labels as plain strings, character by character; no date parsing takes
        // place.
        return value.compareTo(o.value);
    }
}
