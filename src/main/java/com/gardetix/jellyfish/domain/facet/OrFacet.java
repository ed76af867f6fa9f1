package com.gardetix.jellyfish.domain.facet;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a facet that should be grouped under one name but is an OR, such as the Item/Filter "yes" and "no".
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
@JsonTypeName("orFacet")
public class OrFacet extends Facet {
	
	/**
	 * Items are FacetItems, so unlike FilterFacet each one carries a count; XML wraps them in
	 * "items" with one "item" element each.
	 */
	@XmlElementWrapper(name = "items", namespace = "http://www.vendor.example/jellyfish/searchservice")
	@XmlElement(name = "item", namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final List<FacetItem> items;

	/**
	 * This constructor is required for json parsing.
	 */
	private OrFacet() {
		super(null);
		this.items = null;
	}

	/**
	 * @param displayName The name of the facet.
	 * @param items The list of facet items to apply
	 */
	public OrFacet(String displayName, List<FacetItem> items) {
		super(displayName);
		this.items = items;
	}
	
	public List<FacetItem> getItems() {
		return ImmutableUtil.unmodifiableList(items);
	}
	
	/**
	 * A derived value kept out of the JSON; a null list counts as zero.
	 */
	@JsonIgnore
	public int getItemSize() {
		return items != null ? items.size() : 0;
	}

}
