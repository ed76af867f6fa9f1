package com.gardetix.jellyfish.domain.facet;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Creates a tree structure for the hierarchy of facets. The tree can handle hierarchies of, for instance, 
 * countries within Europe, like: Europe [1] -> Italy [42]. [n] is the amount of documents that fulfil that parameter.
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
@JsonTypeName("treeFacet")
public class TreeFacet extends Facet {

	/**
	 * Only the top-level nodes are held here; deeper levels sit in each TreeFacetItem's own
	 * children, e.g. Europe at the top and Italy as its child.
	 */
	@XmlElementWrapper(name = "children", namespace = "http://www.vendor.example/jellyfish/searchservice")
	@XmlElement(name = "child", namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final List<TreeFacetItem> children;

	/**
	 * This constructor is required for json parsing.
	 */
	private TreeFacet() {
		// Uses Facet's no-argument constructor, so displayName stays null until parsing fills it.
		super();
		children = null;
	}

	/*
	 * @param displayName Is the general name for this facet, will be used by search interfaces as label etc.
	 * @param children Ordered list of TreeFacetItems, which in turn can have their own ordered lists.
	*/
	public TreeFacet(String displayName, List<TreeFacetItem> children) {
		super(displayName);
		this.children = children;
	}

	/**
	 * Read-only at this level only; nested children lists come from each item's own getter.
	 */
	public List<TreeFacetItem> getChildren() {
		return ImmutableUtil.unmodifiableList(children);
	}
}
