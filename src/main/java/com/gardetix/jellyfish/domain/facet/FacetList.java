package com.gardetix.jellyfish.domain.facet;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gardetix.jellyfish.domain.AbstractResultComponent;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Primarily used as a higher level domain object, most parsers would not
 * involve this type.
 */
@XmlRootElement(name = "facets", namespace = "http://www.vendor.example/jellyfish/searchservice")
@XmlSeeAlso({Facet.class, StandardFacet.class, OrFacet.class, MultipleOrFacet.class, TreeFacet.class, FilterFacet.class})
public class FacetList extends AbstractResultComponent implements Iterable<Facet> {

	// With lax set, JAXB writes each facet under its own subclass root element, which is why every
	// subtype is listed in XmlSeeAlso above.
	@XmlAnyElement(lax = true)
	//we use sub element wrappers for xml, but for json
	//we just want to unwrap the "entries".
	@JsonProperty("entries")
	private final List<Facet> facets;

	/**
	 * This constructor is required for json parsing.
	 */
	private FacetList() {
		this.facets = null;
	}

	/**
	 * @param facets a list of Facets.
	 */
	public FacetList(List<Facet> facets) {
		this.facets = facets;
	}

	/**
	 * The list of facets assigned to this object, may not be null.
	 */
	public List<Facet> getFacets() {
		// Callers get a read-only list and cannot add or remove facets through it.
		return ImmutableUtil.unmodifiableList(facets);
	}

	@Override
	public Iterator<Facet> iterator() {
		return facets.iterator();
	}

	@Override
	public String getJsonName() {
		// Same name as the XML root element above, so both formats label this component "facets".
		return "facets";
	}

}
