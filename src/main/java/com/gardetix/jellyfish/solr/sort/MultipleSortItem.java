package com.gardetix.jellyfish.solr.sort;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.sort.SortItem;
import com.gardetix.jellyfish.sort.SortOption;
import com.gardetix.jellyfish.sort.SortOrder;
import com.gardetix.jellyfish.sort.Sortings;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * One choice that sorts by several fields at once. Applying it writes all of its fields into a
 * single sort parameter.
 */
public class MultipleSortItem implements SortItem {
    private List<SortOption> sortOptions;
    private MultipleSortings parent;
    private boolean selected;
    private String displayName;

    public MultipleSortItem(List<SortOption> sortOptions, boolean selected) {
        this.sortOptions = sortOptions;
        this.selected = selected;
    }

    /**
     * Get a string label for the sort option which can be designed by the user.
     * In outputs like RSS and API-results this should be the only way to get human readable
     * information about the sort item.
     *
     * @return A String label for the sort option which can be designed by the user.
     */
    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * @return The parent sort options representation
     */
    public MultipleSortings getParent() {
        return this.parent;
    }

    /**
     * @return true if this is the sort option currently used.
     */
    @Override
    public boolean isSelected() {
        return this.selected;
    }

    public List<SortOption> getSortOptions() {
        return this.sortOptions;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setParent(MultipleSortings parent) {
        this.parent = parent;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    /**
     * A single field and order do not describe this item, so both getters return null. Use
     * getSortOptions instead.
     */
    @Override
    public SortOrder getSortOrder() {
        return null;
    }

    @Override
    public String getSortBy() {
        return null;
    }

    @Override
    public Sortings getContainingSortings() {
        return this.parent;
    }

    @Override
    public void modifyParameters(SearchParameters params) {
        // The old value is removed first so that the parameter ends up with exactly one value. The
        // parent must be set before this is called.
        params.removeParameter(this.parent.getSortPramName());
        params.addParameter(this.parent.getSortPramName(), getSearchParamValue());
    }

    private String getSearchParamValue() {
        List<String> searchParamValues = new ArrayList<String>();
        for (SortOption sortOption: this.sortOptions) {
            // This builds the format that MultipleSortFeature parses, e.g. [date DESCENDING, title
            // ASCENDING] gives "date:DESCENDING,title:ASCENDING". It round-trips only while
            // toString gives the name that valueOf accepts.
            searchParamValues.add(sortOption.getSortBy() + ":" + sortOption.getSortOrder().toString());
        }
        return StringUtils.join(searchParamValues, ",");
    }
}
