/*
 * Turns Link.Rel constants into their constant names and back, so XStream writes a rel value as
 * plain text such as alternate or enclosure.
 */
package com.gardetix.jellyfish.webservice.opensearch.atom;

import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * {@link AbstractSingleValueConverter} implementation for {@link Link.Rel} objects.
 *  
 */
public class RelConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
		return type.equals(Link.Rel.class);
	}

	@Override
	public String toString(Object obj) {
		return (obj == null) ? null : ((Link.Rel) obj).name();
	}

	@Override
	public Object fromString(String str) {
		// Enum.valueOf is case-sensitive and throws IllegalArgumentException for any text that
		// names no constant.
		return Link.Rel.valueOf(str);
	}
}
