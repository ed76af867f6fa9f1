/*
 * Represents one page link: a display name and the search parameters that select it, both from
 * CanonicalComponent, plus a flag saying whether this is the applied page.
 */
package com.gardetix.jellyfish.domain.pagination;

import com.gardetix.jellyfish.domain.CanonicalComponent;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "page", namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class PaginationItem extends CanonicalComponent {

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final boolean applied;

	@SuppressWarnings("unused")
	private PaginationItem() {
		this.applied = false;
	}

	/**
	 * Pagination reads the applied flag to find the current page for its previous and next
	 * lookups.
	 */
	public PaginationItem(String displayName, boolean applied, List<SearchParameter> query) {
		super(displayName, query);
		this.applied = applied;
	}

	public boolean isApplied() {
		return applied;
	}

}
