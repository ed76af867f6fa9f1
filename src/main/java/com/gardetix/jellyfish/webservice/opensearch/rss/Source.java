package com.gardetix.jellyfish.webservice.opensearch.rss;

/**
 * Source associated with this item. Specified by the RSS
 * 2.0 specification: http://validator.w3.org/feed/docs/rss2.html
 * 
 */
public class Source {
	/**
	 * RssWriter makes url an attribute by this field name. The url may be null, since only value
	 * is checked before a Source is built.
	 */
	private String url;
	private String value;

	/**
	 * Creates a new source. its necessary to include a url attribute whose
	 * value is the URL of the preferred XML version of the RSS feed.
	 * 
	 * @param value
	 *            its value is the name of the RSS channel that the item came
	 *            from, derived from its title.
	 */
	public Source(String value,String url) {
		this.value = value;
		this.url = url;
	}

}
