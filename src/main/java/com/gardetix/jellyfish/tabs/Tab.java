package com.gardetix.jellyfish.tabs;

import com.gardetix.jellyfish.core.DisplayableComponent;
import com.gardetix.jellyfish.core.SearchInput;
import com.gardetix.jellyfish.core.Selectable;

/**
 * A @{link SearchInput} of boolean (true/false) type which displays the current number of 
 * hits in the result of the query which would occur if the
 * tab was selected.
 * 
 *
 */
public interface Tab extends DisplayableComponent, SearchInput, Selectable {
	/**
	 * May be null when no count is known, as for a BasicTab built without one.
	 */
	public Long getTabCount();
	/**
	 * The value matched against the request parameter to decide selection.
	 */
	public String getValue();
}
