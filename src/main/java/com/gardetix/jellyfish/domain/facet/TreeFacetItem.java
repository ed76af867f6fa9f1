/*
 * A facet item that can hold further items of its own type, adding a nesting depth and a leaf flag
 * to the count, selected state and query it inherits. A TreeFacet holds the top level of these
 * items, and each item's children list holds the next level, so the tree is read by recursing
 * through getChildren.
 */
package com.gardetix.jellyfish.domain.facet;

import com.gardetix.jellyfish.domain.ImmutableUtil;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The children have to be ordered in accessending order. Second item must be a direct  
 * ascendent of the first etc. 
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
public class TreeFacetItem extends FacetItem {

	/**
	 * Null when built by the no-argument constructor; callers see it only through getChildren,
	 * which wraps it with ImmutableUtil.
	 */
	@XmlElementWrapper(name = "children", namespace = "http://www.vendor.example/jellyfish/searchservice")
	@XmlElement(name = "child", namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final List<TreeFacetItem> children;
	/**
	 * Stored as passed in; the constructor does not check depth against the item's real nesting
	 * level, nor leaf against whether children is empty.
	 */
	@XmlElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final int depth;
	@XmlElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final boolean leaf;

	/**
	 * This constructor is required for json parsing.
	 */
	private TreeFacetItem() {
		// Final fields need a value in every constructor, so these defaults are set here for the
		// parser's use.
		this.children = null;
		this.depth = 0;
		this.leaf = false;
	}

	public TreeFacetItem(String displayName, long count, int depth, boolean leaf, List<TreeFacetItem> children, boolean selected, List<SearchParameter> query) {
		super(displayName, count, selected, query);
		this.count = count;
		this.depth = depth;
		this.leaf = leaf;
		this.children = children;
	}

	public List<TreeFacetItem> getChildren() {
		return ImmutableUtil.unmodifiableList(children);
	}

	public int getDepth() {
		return depth;
	}

	public boolean isLeaf() {
		return leaf;
	}
}
