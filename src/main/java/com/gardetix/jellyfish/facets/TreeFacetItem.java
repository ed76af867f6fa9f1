package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.SearchInput;
import com.gardetix.jellyfish.core.SearchInputContainer;

import java.util.Collection;

/**
 * getChildren must never return null: AbstractTreeFacet iterates children unchecked when
 * collecting search inputs, listing nodes and finding selected items; only its node count
 * tolerates null.
 */
public interface TreeFacetItem extends FacetItem, SearchInputContainer {

	/**
	 * Returns the list of children if this item has any.
	 * 
	 * Must not return null if the item is a leaf -- an empty list should be returned instead.
	 * @return List of children or an empty list, never null
	 */
	public Collection<? extends TreeFacetItem> getChildren();
	
	/**
	 * Returns the parent item, or null if this item is a root node.
	 * @return
	 */
	public TreeFacetItem getParent();
	
	/**
	 * Returns level in the tree - 0 is root node level, 1 first child, etc.
	 * @return
	 */
	public int getLevel();
	
	/**
	 * Returns true if this value does not have any children
	 * @return
	 */
	public boolean isLeaf();
	
	/**
	 * Returns a search input that can be used to select this value
	 * @return
	 */
	public SearchInput getSelectSearchInput();
	
	/**
	 * Returns a search input that can be used to expand this value
	 * @return
	 */
	public SearchInput getExpandSearchInput();
	
	/**
	 * Returns a search input that can be used to expand and select this value
	 * @return
	 */
	public SearchInput getExpandAndSelectSearchInput();
	
}
