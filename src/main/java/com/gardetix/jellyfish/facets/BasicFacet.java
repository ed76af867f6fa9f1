/*
 * A flat facet that keeps its items in two lists, applied and selectable, and answers whole-facet
 * queries from their concatenation, applied first. addItem files one item by its selection flag,
 * while the setters swap in whole lists.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.SearchInput;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BasicFacet implements StandardFacet<StandardFacetItem> {
    private List<StandardFacetItem> selectableItems = new LinkedList<>();
    private List<StandardFacetItem> appliedItems = new LinkedList<>();
    private FacetSelectionType selectionType;
    private String displayName;

    public BasicFacet(FacetSelectionType selectionType, String displayName) {
        this.selectionType = selectionType;
        this.displayName = displayName;
    }

    /**
     * Both getters return the live lists, so changes by the caller alter this facet.
     */
    public List<StandardFacetItem> getSelectableItems() {
        return this.selectableItems;
    }

    public List<StandardFacetItem> getAppliedItems() {
        return this.appliedItems;
    }

    /**
     * Builds a new list on each call: 2 applied and 3 selectable items give the 2 applied followed
     * by the 3 selectable, so getNumberOfItems returns 5.
     */
    public List<StandardFacetItem> getAllItems() {
        List<StandardFacetItem> out = new LinkedList<>(appliedItems);
        out.addAll(selectableItems);
        return out;
    }

    public FacetSelectionType getSelectionType() {
        return this.selectionType;
    }

    public int getNumberOfItems() {
        return getAllItems().size();
    }

    public Iterator<? extends FilterItem> getIterator() {
        return getAllItems().iterator();
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public List<? extends SearchInput> getSearchInputs() {
        // Each item is itself a SearchInput, so the combined list serves as the search inputs.
        return getAllItems();
    }

    public void setAppliedItems(List<StandardFacetItem> appliedItems) {
        this.appliedItems = appliedItems;
    }

    public void setSelectableItems(
            List<StandardFacetItem> selectableItems) {
        this.selectableItems = selectableItems;
    }

    public void addItem(StandardFacetItem item) {
        if (item.isSelected()) {
            appliedItems.add(item);
        } else {
            selectableItems.add(item);
        }
    }
}
