/*
 * Document field whose value is a list of strings, written in XML as repeated value elements and
 * in JSON as a plain array.
 */
package com.gardetix.jellyfish.domain.doc;

import com.fasterxml.jackson.annotation.JsonValue;
import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class ListField extends Field<List<String>> {
	
	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final List<String> value;
	
	@SuppressWarnings("unused")
	private ListField() {
		value = null;
	}
	
	public ListField(String name, List<String> value) {
		setName(name);
		this.value = value;
	}
	
	@Override
	@JsonValue
	public List<String> getValue() {
		return ImmutableUtil.unmodifiableList(value);
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		// Appends a comma and space after every item, including the last: [a, b] gives "a, b, "
		// and an empty list gives an empty string.
		for (String s : value) {
			out.append(s).append(", ");
		}
		return out.toString();
	}
}
