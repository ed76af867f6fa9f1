/*
 * Turns a Solr field facet into lists of selectable and applied string items. The constructor
 * reads each returned value and count, skips values listed in removeValues, and marks as applied
 * those already present in the request parameter paramName. Single-choice facets get
 * SingleStringFacetItem, so picking a value replaces the previous one. Outside code can later swap
 * either list through the setters.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FacetItem;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacet;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.solr.client.solrj.response.FacetField;

public class StringFacet implements StandardFacet<StringFacetItem> {

	protected String displayName;
	protected List<StringFacetItem> items;
	protected List<StringFacetItem> appliedItems;
	protected String paramName;
	protected List<String> removeValues;
	protected FacetSelectionType selectionType;
	/**
	 * Stored and returned only; nothing in this class sorts by it.
	 */
	protected Boolean sort;
	
	public StringFacet(String displayName, FacetField facet, SearchParameters params, long numHits, String paramName, List<String> removeValues, FacetSelectionType selectionType, Boolean sort) {
		this.displayName = displayName;
		this.paramName = paramName;
		this.removeValues = removeValues;
		this.selectionType = selectionType;
		this.sort = sort;
		items = new LinkedList<StringFacetItem>();
		appliedItems = new LinkedList<StringFacetItem>();
		// A null facet or a null value list leaves both item lists empty instead of failing.
		if(facet != null) {
			if(facet.getValues() != null) {
				// Built once from the parameter values so each facet value is checked by lookup; a
				// value repeated in the request counts once.
				Set<String> selected = new TreeSet<String>(params.getAll(paramName));
				for(FacetField.Count c : facet.getValues()) {
					// Removed values never reach either list, even when the request has them
					// selected.
					if (removeValues != null && removeValues.contains(c.getName())) {
						continue;
					}
					if(selected.contains(c.getName())) {
						StringFacetItem item = null;
						// The item type follows the facet's selection type, so that
						// modifyParameters acts to match it.
						if(selectionType == FacetSelectionType.SINGLE) {
							item = new SingleStringFacetItem(this, c.getName(), c.getName(), c.getCount(), numHits, true);
						}
						else {
							item = new StringFacetItem(this, c.getName(), c.getName(), c.getCount(), numHits, true);
						}
						appliedItems.add(item);
					}
					else {
						StringFacetItem item = null;
						if(selectionType == FacetSelectionType.SINGLE) {
							item = new SingleStringFacetItem(this, c.getName(), c.getName(), c.getCount(), numHits, false);
							items.add(item);
						}
						else {
							item = new StringFacetItem(this, c.getName(), c.getName(), c.getCount(), numHits, false);
							items.add(item);
						}

					}
				}
			}
		}
	}


	@Override
	public List<StringFacetItem> getAppliedItems() {
		return appliedItems;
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
	public List<StringFacetItem> getSelectableItems() {
		return items;
	}

	@Override
	public int getNumberOfItems() {
		// Counts only the selectable items; applied ones are left out, unlike in getAllItems.
		return items.size();
	}

	public String getParamName() {
		return paramName;
	}

	@Override
	public List<StringFacetItem> getAllItems() {
		// Builds a new list with the selectable items first, then the applied ones.
		List<StringFacetItem> out = new LinkedList<StringFacetItem>();
		out.addAll(getSelectableItems());
		out.addAll(getAppliedItems());
		return out;
	}

	@Override
	public List<StringFacetItem> getSearchInputs() {
		return getAllItems();
	}

	public List<String> getRemovedValues() {
		return removeValues;
	}

	@Override
	public FacetSelectionType getSelectionType() {
		return selectionType;
	}
	
	@Override
	public Iterator<? extends FacetItem> getIterator() {
		return getAllItems().iterator();
	}
	
	public void setAppliedItems(List<StringFacetItem> appliedItems) {
		this.appliedItems = appliedItems;
	}
	
	public void setItems(List<StringFacetItem> items) {
		this.items = items;
	}
	
	public Boolean getSort() {
		return sort;
	}


	public void setSort(Boolean sort) {
		this.sort = sort;
	}
	
}
