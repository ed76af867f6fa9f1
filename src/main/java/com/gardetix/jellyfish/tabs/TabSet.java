/*
 * Keeps an ordered list of tabs and a display name, and returns the same list both as its tabs and
 * as its search inputs, so a change made through either view shows in the other.
 */
package com.gardetix.jellyfish.tabs;

import com.gardetix.jellyfish.core.DisplayableComponent;
import com.gardetix.jellyfish.core.SearchInputContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of {@link Tab}s, kept in the order given.
 */
public class TabSet implements DisplayableComponent, SearchInputContainer {

	private List<Tab> tabs = new ArrayList<Tab>();
	private String displayName;

	/**
	 * Starts with an empty, changeable list and a null display name.
	 */
	public TabSet() {
	}

	public TabSet(List<Tab> tabs, String displayName) {
		this.tabs = tabs;
		this.displayName = displayName;
	}

	public List<Tab> getTabs() {
		return tabs;
	}

	public void setTabs(List<Tab> tabs) {
		this.tabs = tabs;
	}

	@Override
	public List<Tab> getSearchInputs() {
		return tabs;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name;
	}
}
