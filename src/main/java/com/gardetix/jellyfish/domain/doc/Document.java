/*
 * Holds one result document as a list of named fields. XML writes the raw list through the
 * any-element property; JSON skips it and writes the name-sorted map from getFields instead.
 */
package com.gardetix.jellyfish.domain.doc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlSeeAlso({StringField.class, ListField.class, MapField.class, Field.class})
public class Document implements Serializable, Iterable<Field<?>> {
	
	@XmlAnyElement(lax = true)
	@JsonIgnore
	private final List<Field<?>> fields;
	
	public Document(List<Field<?>> fields) {
		this.fields = fields;
	}
	
	@SuppressWarnings("unused")
	private Document() {
		this(new LinkedList<Field<?>>());
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Field<?>> T getField(String name) {
		// Rebuilds the whole map on every call and gives null for an unknown name; the unchecked
		// cast means a wrong T fails only at the caller.
		return (T) getFields().get(name);
	}
	
	@JsonValue
	public Map<String, Field<?>> getFields() {
		Map<String, Field<?>> out = new TreeMap<String, Field<?>>();
		for (Field<?> f : fields) {
			// TreeMap sorts by name and rejects a null name; a repeated name keeps only the later
			// field.
			out.put(f.getName(), f);
		}
		return out;
	}

	@Override
	public Iterator<Field<?>> iterator() {
		return fields.iterator();
	}
}
