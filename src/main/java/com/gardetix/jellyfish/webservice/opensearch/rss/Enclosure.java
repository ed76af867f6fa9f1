package com.gardetix.jellyfish.webservice.opensearch.rss;

/**
 * RSS enclosure element implementation: a media object attached to an item, all attributes.
 */
public class Enclosure {
	private String url;
	private long length;
	private String type;

	public Enclosure(String url, long length, String type) {
		this.url = url;
		this.length = length;
		this.type = type;
	}
}
