/*
 * Groups several document lists into one result component. In XML each list appears as a docList
 * element directly under docLists, and getJsonName returns doclists for the
 * AbstractResultComponent contract.
 */
package com.gardetix.jellyfish.domain.doc;

import com.fasterxml.jackson.annotation.JsonValue;
import com.gardetix.jellyfish.domain.AbstractResultComponent;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "docLists", namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlSeeAlso(DocumentList.class)
public class DocumentLists extends AbstractResultComponent implements Iterable<DocumentList> {

	
	private static final long serialVersionUID = 1L;
	
	@XmlElement(name = "docList", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final List<DocumentList> documentLists;
	
	@SuppressWarnings("unused")
	private DocumentLists() {
		documentLists = new LinkedList<DocumentList>();
	}
	
	public DocumentLists(List<DocumentList> documentLists) {
		this.documentLists = documentLists;
	}
	
	@JsonValue
	public List<DocumentList> getDocumentLists() {
		return ImmutableUtil.unmodifiableList(documentLists);
	}

	@Override
	public Iterator<DocumentList> iterator() {
		return documentLists.iterator();
	}
	
	@Override
	public String getJsonName() {
		return "doclists";
	}
	
}
