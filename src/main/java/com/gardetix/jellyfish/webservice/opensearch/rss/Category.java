package com.gardetix.jellyfish.webservice.opensearch.rss;

/**
 * RSS category is an identifier for a channel. Specified by the RSS 2.0
 * specification: http://validator.w3.org/feed/docs/rss2.html
 * 
 */
public class Category {
	/**
	 * Only the constructor sets these. There are no accessors, and a null for either field is
	 * stored as given.
	 */
	private String domain;
	private String value;

	/**
	 * Creates a new Category
	 * 
	 * @param domain
	 *            A string that identifies a categorization taxonomy.
	 * @param value
	 *            The value of the element is a forward-slash-separated string
	 *            that identifies a hierarchic location in the indicated
	 *            taxonomy. Processors may establish conventions for the
	 *            interpretation of categories. An example:
	 *            <category domain="Syndic8">1876</category>
	 */
	public Category(String domain, String value) {
		this.domain = domain;
		this.value = value;
	}

}
