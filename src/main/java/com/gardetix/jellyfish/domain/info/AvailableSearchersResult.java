/*
 * Carries a single IdentInfo as a JAXB root element in the search-service namespace, so one ident
 * and its searchers can be marshalled to XML on their own.
 */
package com.gardetix.jellyfish.domain.info;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlSeeAlso({ IdentInfo.class })
public class AvailableSearchersResult implements Serializable {

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private IdentInfo ident;

	// JAXB needs this private constructor; the non-final field is filled in after the object is
	// created.
	@SuppressWarnings("unused")
	private AvailableSearchersResult() {
	}

	public AvailableSearchersResult(IdentInfo ident) {
		this.ident = ident;
	}

	public IdentInfo getIdent() {
		return ident;
	}

}
