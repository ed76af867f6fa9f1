package com.gardetix.jellyfish.domain.facet;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A distinct facet with a list of individual values.
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
@JsonTypeName("standardFacet")
public class StandardFacet extends Facet {
	/**
	 * Selectable and applied items are kept in two lists, each in its own XML wrapper, with the
	 * same "item" element name inside both.
	 */
	@XmlElementWrapper(name = "selectableItems", namespace = "http://www.vendor.example/jellyfish/searchservice")
	@XmlElement(name = "item", namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final List<FacetItem> selectableItems;
	@XmlElementWrapper(name = "appliedItems", namespace = "http://www.vendor.example/jellyfish/searchservice")
	@XmlElement(name = "item", namespace = "http://www.vendor.example/jellyfish/searchservice")
	private final List<FacetItem> appliedItems;

	/**
	 * This constructor is required for json parsing.
	 */
	private StandardFacet() {
		super(null);
		// Starts with empty lists rather than null, so the getters and getItemSize work on a facet
		// whose JSON lacks either list.
		this.selectableItems = new ArrayList<FacetItem>();
		this.appliedItems = new ArrayList<FacetItem>();
	}

	/**
	 * @param displayName Is the general name for this facet, will be used by search interfaces as label etc.
	 * @param selectableItems An unordered list of unapplied facet items. May be empty.
	 * @param appliedItems An unordered list of applied facet items. May be empty.
	 */
	public StandardFacet(String displayName, List<FacetItem> selectableItems, List<FacetItem> appliedItems) {
		super(displayName);
		this.selectableItems = selectableItems;
		this.appliedItems = appliedItems;
	}

	/**
	 * An unordered list of selectable facet items, may be empty but not null.
	 */
	public List<FacetItem> getSelectableItems() {
		// A read-only view over the stored list, so later changes to the list passed in show
		// through it.
		return Collections.unmodifiableList(selectableItems);
	}

	/**
	 * An unordered list of applied facet items, may be empty but not null.
	 */
	public List<FacetItem> getAppliedItems() {
		return Collections.unmodifiableList(appliedItems);
	}
	
	/**
	 * The total of both lists, e.g. 3 selectable and 2 applied give 5; a null list counts as 0,
	 * and the value is not written to JSON.
	 */
	@JsonIgnore
	public int getItemSize() {
		return (selectableItems != null ? selectableItems.size() : 0) + (appliedItems != null ? appliedItems.size() : 0);
	}

}
