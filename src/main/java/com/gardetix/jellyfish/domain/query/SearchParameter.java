package com.gardetix.jellyfish.domain.query;

import com.gardetix.jellyfish.domain.JellyfishXMLNameSpace;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A named search parameter with one or more values. The name is an attribute and each value a
 * value element.
 */
public class SearchParameter implements Serializable {

	@XmlAttribute
	private final String name;

	@XmlElement(name = "value", namespace = JellyfishXMLNameSpace.URI)
	private final List<String> values;

	@SuppressWarnings("unused") //Used by JAXB
	private SearchParameter() {
		name = null;
		values = null;
	}

	public SearchParameter(String name, List<String> values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public List<String> getValues() {
		return values;
	}

	@Override
	public String toString() {
		return name + "=" + values;
	}
}
