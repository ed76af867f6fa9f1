/*
 * Holds one date range facet as two lists of items, those the user can still pick and those
 * already applied, plus a display name and a selection type. A feature builds it empty and fills
 * it through addSelectableItem and addAppliedItem. Readers then get either list alone, or both
 * joined with the selectable items first.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacet;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class DateRangeFacet implements StandardFacet<DateRangeFacetItem> {

    private String displayName;
    /**
     * The getters hand out these lists themselves, so changes made through a returned list show up
     * in the facet.
     */
    private List<DateRangeFacetItem> selectable;
    private List<DateRangeFacetItem> applied;
    private FacetSelectionType selectionType;

    public DateRangeFacet(String displayName, FacetSelectionType selectionType) {
        this.displayName = displayName;
        this.selectionType = selectionType;
        selectable = new LinkedList<DateRangeFacetItem>();
        applied = new LinkedList<DateRangeFacetItem>();
    }

    @Override
    public List<DateRangeFacetItem> getSelectableItems() {
        return selectable;
    }

    @Override
    public List<DateRangeFacetItem> getAppliedItems() {
        return applied;
    }

    @Override
    public List<DateRangeFacetItem> getAllItems() {
        // Builds a new list on each call, selectable items first and then applied ones, so adding
        // to or removing from the result does not touch the facet's own lists.
        List<DateRangeFacetItem> items = new LinkedList<DateRangeFacetItem>(selectable);
        items.addAll(applied);
        return items;
    }

    @Override
    public FacetSelectionType getSelectionType() {
        return selectionType;
    }

    @Override
    public int getNumberOfItems() {
        return selectable.size() + applied.size();
    }

    @Override
    public Iterator<DateRangeFacetItem> getIterator() {
        return getAllItems().iterator();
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
	public List<DateRangeFacetItem> getSearchInputs() {
		return getAllItems();
	}
	
	public void addSelectableItem(DateRangeFacetItem item) {
		selectable.add(item);
	}
	
	public void addAppliedItem(DateRangeFacetItem item) {
		applied.add(item);
	}
}
