/*
 * SOAP search payload holding the ident, the searcher id and a list of parameters, marshalled by
 * JAXB in the shared namespace.
 */
package com.gardetix.jellyfish.webservice.soap;

import com.gardetix.jellyfish.domain.JellyfishXMLNameSpace;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = JellyfishXMLNameSpace.URI)
public class SearchRequest {

    @XmlElement(namespace = JellyfishXMLNameSpace.URI)
	private String ident;

    @XmlElement(namespace = JellyfishXMLNameSpace.URI)
	private String searcherId;

    /**
     * The list is wrapped, so the XML has one params element holding one param element per entry.
     * Without a params element, the field stays null.
     */
    @XmlElementWrapper(name = "params", namespace=JellyfishXMLNameSpace.URI)
    @XmlElement(name = "param", namespace = JellyfishXMLNameSpace.URI)
	private List<SearchParameter> params;

	/**
	 * JAXB needs a no-argument constructor, and it may be private.
	 */
	@SuppressWarnings("unused")
	private SearchRequest() {
	}

	public SearchRequest(String ident, String searcherId,
			List<SearchParameter> params) {
		this.ident = ident;
		this.searcherId = searcherId;
		this.params = params;
	}

	public String getIdent() {
		return ident;
	}

	public String getSearcherId() {
		return searcherId;
	}

	public List<SearchParameter> getParams() {
		return params;
	}

}
