/*
 * Turns TextType constants into their names and back, so a summary's type value reads text, html
 * or xhtml.
 */
package com.gardetix.jellyfish.webservice.opensearch.atom;

import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * {@link AbstractSingleValueConverter} implementation for {@link TextType} objects.
 */
public class TextTypeConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
		return type.equals(TextType.class);
	}

	@Override
	public String toString(Object obj) {
		return (obj == null) ? null : ((TextType) obj).name();
	}

	@Override
	public Object fromString(String str) {
		// Differently cased or unknown names make valueOf throw IllegalArgumentException.
		return TextType.valueOf(str);
	}
}
