/*
 * Describes one ident by name together with the searchers serving it. In XML the name is an
 * attribute and each searcher is a repeated element.
 */
package com.gardetix.jellyfish.domain.info;

import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso(SearcherInfo.class)
@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class IdentInfo implements Serializable {
	@XmlAttribute
	private final String name;
	/**
	 * Each list entry becomes its own searcher element, with no wrapping element around the group.
	 */
	@XmlElement(name = "searcher", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final List<SearcherInfo> searchers;

	@SuppressWarnings("unused")
	private IdentInfo() {
		this.name = null;
		this.searchers = null;
	}

	public IdentInfo(String name, List<SearcherInfo> searchers) {
		this.name = name;
		this.searchers = searchers;
	}

	public String getName() {
		return name;
	}

	/**
	 * Passes the list through ImmutableUtil.unmodifiableList rather than exposing the field
	 * itself.
	 */
	public List<SearcherInfo> getSearchers() {
		return ImmutableUtil.unmodifiableList(searchers);
	}

	@Override
	public String toString() {
		// The searcher list is printed under the label clients, not searchers.
		return "IdentInfo{" + "name='" + name + '\'' + ", clients=" + searchers + '}';
	}
}
