/*
 * Represents one option of a fixed-choice facet, with its count, the hit total, a display name and
 * a position. Its main job is modifyParameters, which toggles this option in the request parameter
 * named by the parent facet for the next search.
 */
package com.gardetix.jellyfish.solr.facets;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.core.SelectedState;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacet;
import com.gardetix.jellyfish.facets.StandardFacetItem;

public class StaticChoiceItem implements StandardFacetItem {
	private boolean selected = false;
	private StaticChoiceFacet parent;
	private long count;
	private long total;
	private String value;
	private String displayName;
	private int order;

	public StaticChoiceItem(StaticChoiceFacet parent, String value, String displayName, long count, long total, SelectedState selected) {
		this.parent = parent;
		this.count = count;
		this.total = total;
		this.value = value;
		this.displayName = displayName;
		// Only SELECTED counts as selected; any other state, including null, means not selected.
		this.selected = (selected == SelectedState.SELECTED);
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public String getDisplayName() {
		return this.displayName;
	}

	@Override
	public long getCount() {
		return this.count;
	}

	@Override
	public int getPercentageCount() {
		// Gives a truncated whole percent, e.g. 3 of 8 hits gives 37.5, then 37. A total of 0
		// turns the division into NaN or infinity before the cast.
		return (int) ((count * 100.0) / total);
	}

	@Override
	public StandardFacet getContainingFacet() {
		return parent;
	}

	@Override
	public void modifyParameters(SearchParameters params) {
		// A selected item removes only its own value, leaving other picks in place.
		if (this.selected) {
			params.removeParameter(parent.getParamName(), value);
		} else {
			// Single-choice facets clear all earlier values first so that only this one remains;
			// other types add this value to the earlier ones.
			if (parent.getSelectionType() == FacetSelectionType.SINGLE) {
				params.removeParameter(parent.getParamName());
			}
			params.addParameter(parent.getParamName(), value);
		}
	}

	@Override
	public boolean isSelected() {
		return this.selected;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
