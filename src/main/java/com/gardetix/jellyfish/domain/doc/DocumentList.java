/*
 * Bundles one page of result documents with its pagination data, a list name and a hit count, all
 * fixed at construction. The getters drive JSON, while the annotated fields drive XML, where
 * documents sit as doc elements inside a docs wrapper.
 */
package com.gardetix.jellyfish.domain.doc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gardetix.jellyfish.domain.ImmutableUtil;
import com.gardetix.jellyfish.domain.pagination.Pagination;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "docList", namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlSeeAlso(Document.class)
public class DocumentList implements Serializable, Iterable<Document> {
	
	private static final long serialVersionUID = 1L;

	@XmlElementWrapper(name = "docs", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	@XmlElement(name = "doc", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final List<Document> documents;
	
	@XmlElement(name = "pagination", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final Pagination pagination;
	
	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final String name;
	
	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final long hits;
	
	/**
	 * JAXB needs this no-arg constructor: it builds the object empty and then fills the final
	 * fields by reflection, so until binding finishes pagination and name are null and hits is
	 * zero.
	 */
	@SuppressWarnings("unused")
	private DocumentList() {
		documents = new LinkedList<Document>();
		pagination = null;
		name = null;
		hits = 0;
	}
	
	public DocumentList(List<Document> documents, Pagination pagination, String name, long hits) {
		this.documents = documents;
		this.pagination = pagination;
		this.name = name;
		this.hits = hits;
	}
	
	@JsonProperty
	public List<Document> getDocuments() {
		// Returns the list passed through ImmutableUtil.unmodifiableList, whereas iterator() walks
		// the stored list itself.
		return ImmutableUtil.unmodifiableList(documents);
	}
	
	@JsonProperty
	public Pagination getPagination() {
		return pagination;
	}

	@Override
	public Iterator<Document> iterator() {
		return documents.iterator();
	}
	
	@JsonProperty
	public String getName() {
		return name;
	}
	
	@JsonProperty
	public long getHits() {
		return hits;
	}
}
