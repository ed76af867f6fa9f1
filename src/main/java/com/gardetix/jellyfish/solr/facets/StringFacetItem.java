/*
 * Holds one value of a string facet together with its hit count and selected state;
 * modifyParameters toggles that value under the parent facet's parameter name, and compareTo
 * orders items by the parent's sort setting.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.StandardFacetItem;

public class StringFacetItem implements StandardFacetItem, Comparable<StringFacetItem> {

    private StringFacet parent;

    private String displayName;
    private String value;
    private long count;
    private long total;
    private boolean selected;

    StringFacetItem(StringFacet parent, String displayName, String value, long count, long total, boolean selected) {
        this.parent = parent;
        this.displayName = displayName;
        this.value = value;
        this.count = count;
        this.total = total;
        this.selected = selected;
    }

    @Override
    public StringFacet getContainingFacet() {
        return parent;
    }

    @Override
    public long getCount() {
        return count;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getPercentageCount() {
        // The result is truncated: count 3 of total 8 gives 37. With total 0 the double division
        // gives infinity, or NaN when count is also 0, which the cast turns into Integer.MAX_VALUE
        // or 0.
        return (int) (count * 100.0 / total);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void modifyParameters(SearchParameters params) {
        // A selected value is removed and an unselected one is added, so applying the changed
        // parameters flips the selection.
        if (selected)
            params.removeParameter(parent.getParamName(), value);
        else
            params.addParameter(parent.getParamName(), value);
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public StringFacet getParent() {
        return parent;
    }

    public void setParent(StringFacet parent) {
        this.parent = parent;
    }

    @Override
    public int compareTo(StringFacetItem o) {
        // When the parent sorts, higher counts come first; equal counts, and every pair when
        // sorting is off, fall back to the String order of the values.
        if( parent.getSort() ) {
            if(o.getCount() > this.getCount()) {
                return 1;
            } else if(o.getCount() < this.getCount()) {
                return -1;
            }
        }
        return value.compareTo( o.getValue() );
    }
}
