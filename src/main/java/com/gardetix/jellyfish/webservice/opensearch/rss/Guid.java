package com.gardetix.jellyfish.webservice.opensearch.rss;

/**
 * RSS guid is a string that uniquely identifies the item. Specified by the RSS
 * 2.0 specification: http://validator.w3.org/feed/docs/rss2.html
 * 
 */
public class Guid {
	/**
	 * RssWriter writes this field as the isPermaLink attribute by its name, so renaming it breaks
	 * that mapping.
	 */
	private boolean permaLink;
	private String value;

	/**
	 * Creates a new Guid
	 * 
	 * @param isPermaLink
	 *            if false it indicates that the guid may not be assumed to be a
	 *            permanent URL that points to full item
	 * @param value
	 *            A string that uniquely identifies the item
	 */
	public Guid(boolean isPermaLink, String value) {
		this.permaLink = isPermaLink;
		this.value = value;
	}
}
