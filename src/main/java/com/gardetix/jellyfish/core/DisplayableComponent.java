package com.gardetix.jellyfish.core;

/**
 * Use this class as a base for all components created to support faceting,
 * tabsets, documentlists, sortings, etc. This is to provide a uniform way for
 * the renderer to render the components.
 * 
 * 
 */
public interface DisplayableComponent extends ResultComponent {

	/**
	 * AlphabeticalComparator sorts on this value and needs it to be non-null.
	 */
	public String getDisplayName();

	public void setDisplayName(String name);
}
