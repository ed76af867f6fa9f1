/*
 * Document field with a single string value, written in XML as the text of a field element
 * carrying the name as an attribute, and in JSON as a bare string.
 */
package com.gardetix.jellyfish.domain.doc;

import com.fasterxml.jackson.annotation.JsonValue;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "field", namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class StringField extends Field<String> {
	
	@XmlValue
	private final String value;
	
	@SuppressWarnings("unused")
	private StringField() {
		value = null;
	}
	
	public StringField(String name, String value) {
		setName(name);
		this.value = value;
	}
	
	@Override
	@JsonValue
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return value;
	}
}
