package com.gardetix.jellyfish.domain.facet;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Allows OR facet items to share one parameter name. For instance: "status" with values 2, 3 and 4.
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
@JsonTypeName("multipleOrFacet")
public class MultipleOrFacet extends Facet {
	
	/**
	 * One parameter name shared by all items, each of which supplies its own value, e.g. "status"
	 * with values 2, 3 and 4.
	 */
	@XmlElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final String facetParam;
	/**
	 * Typed as MultipleOrFacetItem so every item carries a value; the wrapper and element names
	 * match OrFacet.
	 */
	@XmlElementWrapper(name = "items", namespace = "http://www.vendor.example/jellyfish/searchservice")
	@XmlElement(name = "item", namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final List<MultipleOrFacetItem> items;
	

	/**
	 * This constructor is required for json parsing.
	 */
	private MultipleOrFacet() {
		// Uses the no-argument Facet constructor, which leaves displayName null like the other
		// parsing constructors.
		super();
		facetParam = null;
		items = null;
	}

	/**
	 * @param displayName The name that the client could use to represent the facet.
	 * @param facetParam The parameter name used for queries underlying this facet.
	 * @param items The list of facet items to apply
	 */
	public MultipleOrFacet(String displayName, String facetParam, List<MultipleOrFacetItem> items) {
		super(displayName);
		this.facetParam = facetParam;
		this.items = items;
	}
	
	public String getFacetParam() {
		return facetParam;
	}
	public List<MultipleOrFacetItem> getItems() {
		return ImmutableUtil.unmodifiableList(items);
	}

}
