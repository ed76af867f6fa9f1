/*
 * Groups a result's sort options as a result component. JAXB writes them as a sortOptions element
 * with one sortOption child each. Jackson serializes the object as the bare list, through the
 * JsonValue getter. getJsonName supplies the name sortOptions for this component.
 */
package com.gardetix.jellyfish.domain.sort;

import com.fasterxml.jackson.annotation.JsonValue;
import com.gardetix.jellyfish.domain.AbstractResultComponent;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "sortOptions", namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlSeeAlso(SortOption.class)
public class SortOptionList extends AbstractResultComponent implements Iterable<SortOption> {

	@XmlElement(name = "sortOption", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final List<SortOption> sortOptions;

	/**
	 * The JAXB constructor starts with an empty LinkedList rather than null.
	 */
	@SuppressWarnings("unused")
    private SortOptionList() {
	    this.sortOptions = new LinkedList<>();
	}

	public SortOptionList(List<SortOption> sortOptions) {
		this.sortOptions = sortOptions;
	}

	/**
	 * With JsonValue, Jackson emits this list in place of the object's own fields.
	 */
	@JsonValue
	public List<SortOption> getSortOptions() {
		return ImmutableUtil.unmodifiableList(sortOptions);
	}

	/**
	 * Iterates the stored list directly, not the wrapped view the getter returns.
	 */
	@Override
	public Iterator<SortOption> iterator() {
		return sortOptions.iterator();
	}

	@Override
	public String getJsonName() {
		return "sortOptions";
	}
}
