package com.gardetix.jellyfish.core;

/**
 * Marks a class as being a visible web UI component that modifies the
 * SearchParameters carried in the search request. SearchInputs may have
 * any number of sub-components, e.g. typing in a search bar in a search
 * feature.
 */
public interface SearchInput extends ResultComponent {

	/**
     * Modify the SearchParameters given the SearchInput.
     * @param parameters the SearchParameters to modify
     */
	public void modifyParameters(SearchParameters parameters);
}
