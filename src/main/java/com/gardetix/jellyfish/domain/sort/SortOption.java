/*
 * Describes one selectable sort: the field it sorts by, its SortOrder, and whether it is applied.
 * It also carries the display name and search parameters that select it, inherited from
 * CanonicalComponent.
 */
package com.gardetix.jellyfish.domain.sort;

import com.gardetix.jellyfish.domain.CanonicalComponent;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlSeeAlso({ SortOrder.class })
public class SortOption extends CanonicalComponent {

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private SortOrder sortOrder;

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private String sortBy;

	// Marks whether this option is the sort applied to the result.
	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private boolean applied;

	// The fields are not final, so JAXB can fill them after this no-argument constructor runs.
	@SuppressWarnings("unused")
	private SortOption() {
	}

	// Passes displayName and the query parameter list to CanonicalComponent, then stores the
	// sort-specific values as given.
	public SortOption(String displayName, SortOrder sortOrder, String sortBy, boolean applied, List<SearchParameter> query) {
		super(displayName, query);
		this.sortOrder = sortOrder;
		this.sortBy = sortBy;
		this.applied = applied;
	}

	public boolean isApplied() {
		return applied;
	}

	public String getSortBy() {
		return sortBy;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

}
