/*
 * Wraps a list of IdentInfo entries as a JAXB root element in the search-service namespace, so the
 * idents and their searchers can be marshalled as one XML document.
 */
package com.gardetix.jellyfish.domain.info;

import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlSeeAlso({ IdentInfo.class })
public class AvailableIdentsResult implements Serializable {

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final List<IdentInfo> ident;

	// JAXB unmarshalling needs this private no-argument constructor; the list starts null and is
	// set by the binding afterwards.
	@SuppressWarnings("unused")
	private AvailableIdentsResult() {
		ident = null;
	}

	public AvailableIdentsResult(List<IdentInfo> ident) {
		this.ident = ident;
	}

	// Passes the stored list through ImmutableUtil.unmodifiableList before handing it out, instead
	// of returning the field directly.
	public List<IdentInfo> getIdents() {
		return ImmutableUtil.unmodifiableList(ident);
	}

}
