package com.gardetix.jellyfish.webservice.opensearch.rss;

/**
 * The RSS version, written as the version attribute of rss.
 */
public class Version {
	private final String value;

	public Version(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
