/*
 * Base for a named document field whose value type each subclass picks. Being XmlTransient, it
 * adds the name as an XML attribute on subclass elements; JSON ignores the name, since Document
 * keys fields by it.
 */
package com.gardetix.jellyfish.domain.doc;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlTransient
public abstract class Field<T> implements Serializable {
	
	@JsonIgnore
	private String name;
	
	public final void setName(String name) {
		this.name = name;
	}
	
	@XmlAttribute
	public final String getName() {
		return name;
	}
	
	public abstract T getValue();
	
	@Override
	public abstract String toString();
}
