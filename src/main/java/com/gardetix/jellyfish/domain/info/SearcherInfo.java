/*
 * Reports one searcher's id and whether it is in service; both values are written as XML
 * attributes.
 */
package com.gardetix.jellyfish.domain.info;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class SearcherInfo implements Serializable {
	@XmlAttribute
	private final String searcherId;
	@XmlAttribute
	private final boolean inService;

	/**
	 * JAXB needs this constructor; the defaults null and false are replaced when the attributes
	 * are read.
	 */
	@SuppressWarnings("unused")
	private SearcherInfo() {
		searcherId = null;
		inService = false;
	}

	/**
	 * The up argument is stored as inService, so true means the searcher is reported in service.
	 */
	public SearcherInfo(String searcherId, boolean up) {
		this.searcherId = searcherId;
		this.inService = up;
	}

	public String getSearcherId() {
		return searcherId;
	}

	public boolean isInService() {
		return inService;
	}

	@Override
	public String toString() {
		return "SearcherInfo{" + "searcherId='" + searcherId + '\'' + ", inService=" + inService + '}';
	}
}
