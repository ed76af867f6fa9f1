/*
 * Holds one selectable sort choice (field, order, display label and selected flag) and writes it
 * into search parameters. The parameter name comes from the parent BasicSortings, so setParent
 * must be called before modifyParameters. ExtensibleSortFeature.createResultComponent sets the
 * parent on every item it builds.
 */
package com.gardetix.jellyfish.sort;

import com.gardetix.jellyfish.core.SearchParameters;

public class BasicSortItem implements SortItem {
	private String sortBy;
	private SortOrder order;
	private BasicSortings parent;
	private boolean selected;
	private String displayName;

	public BasicSortItem(){}

	public BasicSortItem(String sortBy, SortOrder order, boolean selected) {
		this.sortBy = sortBy;
		this.order = order;
		this.selected = selected;
		this.displayName = sortBy;
	}

	public void setSortBy(String sortBy){
		this.sortBy = sortBy;
	}
	
	public void setOrder(SortOrder order){
		this.order = order;
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}

	public void setParent(BasicSortings parent) {
		this.parent = parent;
	}

	@Override
	public SortOrder getSortOrder() {
		return order;
	}

	@Override
	public String getSortBy() {
		return sortBy;
	}

	@Override
	public Sortings getContainingSortings() {
		return parent;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void modifyParameters(SearchParameters params) {
		// Removing first keeps an earlier sort value from staying beside the new one.
		params.removeParameter(parent.getSortPramName());
		params.addParameter(parent.getSortPramName(), getSearchParamValue());
	}

	private String getSearchParamValue() {
		// For example, sortBy "date" with DESCENDING gives "date:DESCENDING", which is the form
		// ExtensibleSortFeature.modifyQuery splits back apart.
		return getSortBy() + ":" + getSortOrder().toString();
	}

}
