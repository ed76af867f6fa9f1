package com.gardetix.jellyfish.facets;

import java.util.Collection;

/**
 * AbstractTreeFacet treats the root collection as the full tree and walks children from it.
 */
public interface TreeFacet<T extends TreeFacetItem> extends Facet {

	/**
	 * Returns a partial view of the tree, with all items up to the given depth added to the
     * collection.
	 */
	public Collection<T> getPartialTree(int maxdepth);

	/**
	 * Get a list of all root nodes in the tree
	 * 
	 * @return
	 */
	public Collection<T> getFullTree();
	
	/**
	 * Get the selected items in the tree
	 * 
	 * @return
	 */
	public Collection<T> getSelectedItems();
}
