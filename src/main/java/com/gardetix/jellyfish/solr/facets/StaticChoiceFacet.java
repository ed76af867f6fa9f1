/*
 * Holds the result of a fixed-choice facet, built from a map of facet query keys to counts. The
 * constructor strips the field prefix from each key and drops entries whose count is under
 * minCount. It sorts the rest into applied items, whose value appears in the request parameter
 * named paramName, and selectable items. The feature then replaces both lists with sorted and
 * renamed copies through setApplied and setItems.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.core.SelectedState;
import com.gardetix.jellyfish.facets.FacetItem;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacet;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class StaticChoiceFacet implements StandardFacet<StaticChoiceItem> {
	private String displayName;
	private String paramName;
	private List<StaticChoiceItem> items;
	private List<StaticChoiceItem> applied;
	private FacetSelectionType selectionType;
	/**
	 * Used only in the constructor, so changing it afterwards leaves the built lists as they are.
	 */
	private int minCount;

	public StaticChoiceFacet(String field, String displayName, Map<String, Integer> facet, SearchParameters params, long numHits, String componentName, int minCount) {
		this.minCount = minCount;
		this.displayName = displayName;
		this.paramName = componentName;
		items = new LinkedList<StaticChoiceItem>();
		applied = new LinkedList<StaticChoiceItem>();
		if (!facet.isEmpty()) {
			// Values the request already selected under this facet's parameter; a value repeated
			// in the request counts once.
			Set<String> selected = new TreeSet<String>(params.getAll(getParamName()));
			for (Map.Entry<String, Integer> c : facet.entrySet()) {
				// Keys look like field:value, so with the field type the key type:book becomes
				// book; replace removes every occurrence of the prefix, not only a leading one.
				String val = c.getKey().replace(field + ":", "");
				// An item below minCount is dropped even when it is selected. For example, with
				// minCount 1, a selected value with count 0 shows in neither list.
				if (selected.contains(val) && c.getValue() >= minCount) {
					StaticChoiceItem item = new StaticChoiceItem(this, val, val, c.getValue(), numHits, SelectedState.SELECTED);
					applied.add(item);
				} else {
					if (c.getValue() >= minCount) {
						StaticChoiceItem item = new StaticChoiceItem(this, val, val, c.getValue(), numHits, SelectedState.NOT_SELECTED);
						items.add(item);
					}
				}
			}
		}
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
	public List<StaticChoiceItem> getSelectableItems() {
		return items;
	}

	@Override
	public List<StaticChoiceItem> getAppliedItems() {
		return applied;
	}

	@Override
	public List<StaticChoiceItem> getAllItems() {
		List<StaticChoiceItem> out = new LinkedList<StaticChoiceItem>();
		out.addAll(getSelectableItems());
		out.addAll(getAppliedItems());
		return out;
	}

	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	@Override
	public int getNumberOfItems() {
		return items.size() + applied.size();
	}

	public String getParamName() {
		return paramName;
	}

	@Override
	public List<StaticChoiceItem> getSearchInputs() {
		return getAllItems();
	}

	public void setApplied(List<StaticChoiceItem> applied) {
		this.applied = applied;
	}

	public void setItems(List<StaticChoiceItem> items) {
		this.items = items;
	}

	@Override
	public FacetSelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(FacetSelectionType selectionType) {
		this.selectionType = selectionType;
	}

	@Override
	public Iterator<? extends FacetItem> getIterator() {
		return getAllItems().iterator();
	}
}
