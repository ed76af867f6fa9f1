/*
 * Writes a Version as the string from its getValue and reads any string back by wrapping it in a
 * new Version, without checking the text.
 */
package com.gardetix.jellyfish.webservice.opensearch.rss;

import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * {@link AbstractSingleValueConverter} implementation for {@link Version} objects.
 *  
 */
public class VersionConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
		return type.equals(Version.class);
	}

	@Override
	public String toString(Object obj) {
		// A null Version yields null rather than a string.
		return (obj == null) ? null : ((Version) obj).getValue();
	}

	@Override
	public Object fromString(String str) {
		return new Version(str);
	}
}
