/*
 * Result component holding keymatch documents. XML writes each one as a keymatch element with no
 * wrapper, JSON writes a bare array through getKeymatches, and getJsonName returns keymatches.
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

@XmlSeeAlso(Document.class)
@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class Keymatches extends AbstractResultComponent implements Iterable<Document> {
	
	@XmlElement(name = "keymatch", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final List<Document> keymatches;
	
	@SuppressWarnings("unused")
	private Keymatches() {
		keymatches = new LinkedList<Document>();
	}
	
	public Keymatches(List<Document> keymatches) {
		this.keymatches = keymatches;
	}
	
	@JsonValue
	public List<Document> getKeymatches() {
		return ImmutableUtil.unmodifiableList(keymatches);
	}

	@Override
	public Iterator<Document> iterator() {
		// Walks the stored list itself, not the ImmutableUtil wrapper that getKeymatches returns.
		return keymatches.iterator();
	}
	
	@Override
	public String getJsonName() {
		return "keymatches";
	}
}
