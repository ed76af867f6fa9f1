package com.gardetix.jellyfish.domain.facet;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Implement this class to create a custom facet.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
		// Each subtype is written with a "type" property holding its JsonTypeName, and that
		// property selects the subclass when reading, so a new subclass must be listed here to be
		// deserialized.
		@JsonSubTypes.Type(StandardFacet.class),
		@JsonSubTypes.Type(OrFacet.class),
		@JsonSubTypes.Type(MultipleOrFacet.class),
		@JsonSubTypes.Type(TreeFacet.class),
		@JsonSubTypes.Type(FilterFacet.class)
})
public abstract class Facet implements Serializable {

	@XmlElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
	protected final String displayName;

	/**
	 * This constructor is required for json parsing.
	 */
	protected Facet() {
		this.displayName = null;
	}

	/**
	 * @param displayName Is human readable and could be rendered directly to
	 * the end user.
	 */
	public Facet(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return Display name for this facet.
	 */
	public String getDisplayName() {
		return displayName;
	}

}
