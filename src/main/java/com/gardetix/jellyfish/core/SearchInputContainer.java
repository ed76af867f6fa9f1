package com.gardetix.jellyfish.core;

import java.util.List;

/**
 * This interface represents a container for multiple SearchInput objects.
 * SearchInputContainer objects handle the SearchInput objects in the same
 * way (e.g. they all have their parameters modified by way of the modifyParameters method).
 */
public interface SearchInputContainer extends ResultComponent {
    /**
     * Get all SearchInput objects that should be modified by a call to the
     * modifyParameters method in SearchInput.
     * @return a List of all available SearchInput objects
     */
    public List<? extends SearchInput> getSearchInputs();
}
