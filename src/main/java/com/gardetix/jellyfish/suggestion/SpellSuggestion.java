package com.gardetix.jellyfish.suggestion;

import com.gardetix.jellyfish.core.DisplayableComponent;
import com.gardetix.jellyfish.core.SearchInput;

/**
 * A {@link SearchInput} representing the resulting suggestion from a spell 
 * checker.
 * 
 *
 */
public interface SpellSuggestion extends SearchInput, DisplayableComponent{
	/**
	 * The suggested replacement text.
	 */
	public String getSuggestion();
}
