/*
 * Holds one tab: a label, the parameter value it selects, the parameter name it writes to (default
 * "tab"), an optional hit count and a selected flag. Choosing the tab through modifyParameters
 * replaces any earlier value of that parameter.
 */
package com.gardetix.jellyfish.tabs;

import com.gardetix.jellyfish.core.SearchParameters;

public class BasicTab implements Tab {
	private String displayName = "";
	private String value = "";
	private String paramName = "tab";
	private Long count = null;
	private boolean selected = false;
	
	public BasicTab() {}

	public BasicTab(String displayName, String value, String paramName, Long count, boolean selected) {
		this.displayName = displayName;
		this.value = value;
		this.paramName = paramName;
		this.count = count;
		this.selected = selected;
	}
	
	
	@Override
	public Long getTabCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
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
	public void modifyParameters(SearchParameters params) {
		params.removeParameter(paramName);
		// A null value, which the all tab in FacetTabFeature passes, leaves the parameter removed,
		// so choosing that tab clears the facet selection.
		if (value != null) {
			params.addParameter(paramName, value);
		}
	}

	@Override
	public String getValue() {
		return value;
	}
	
	public void setValue(String name) {
		this.value = name;
	}

	public String getParamName() {
		return paramName;
	}
	
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	
	@Override
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
