package com.gardetix.jellyfish.domain.facet;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a facet that has a list of items ("yes" and "no"). Separate from StandardFacet currently because it only has a 
 * list of items, no pagination and not possible to scroll, etc.
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
@JsonTypeName("filterFacet")
public class FilterFacet extends Facet {
	
	/**
	 * Items are wrapped in an "items" element with one "item" child each, the same layout as
	 * OrFacet and MultipleOrFacet.
	 */
	@XmlElementWrapper(name = "items", namespace = "http://www.vendor.example/jellyfish/searchservice")
	@XmlElement(name = "item", namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final List<FilterItem> items;

	/**
	 * This constructor is required for json parsing.
	 */
	private FilterFacet() {
		// Both fields start null and are filled in by the parser.
		super(null);
		this.items = null;
	}

	/**
	 * @param displayName The name of the facet.
	 * @param items The list of facet items to apply
	 */
	public FilterFacet(String displayName, List<FilterItem> items) {
		super(displayName);
		this.items = items;
	}
	
	public List<FilterItem> getItems() {
		return ImmutableUtil.unmodifiableList(items);
	}
	
	/**
	 * A derived value, so it is kept out of the JSON; a null list counts as zero instead of
	 * failing.
	 */
	@JsonIgnore
	public int getItemSize() {
		return items != null ? items.size() : 0;
	}

}
