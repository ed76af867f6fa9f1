package com.gardetix.jellyfish.domain.facet;

import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The value is a free text, to exchange the facetParam with individual values.
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
public class MultipleOrFacetItem extends FacetItem {
	
	/**
	 * Free text value paired with the parent facet's facetParam; it stays null after the parsing
	 * constructor.
	 */
	@XmlElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
	private String value;

	/**
	 * This constructor is required for json parsing.
	 */
	private MultipleOrFacetItem() {
		super();
	}

	/**
	 * The argument order differs from FacetItem: value comes between count and selected.
	 */
	public MultipleOrFacetItem(String displayName, long count, String value, boolean selected, List<SearchParameter> query) {
		super(displayName, count, selected, query);
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}

}
