package com.gardetix.jellyfish.webservice.opensearch.atom;

/**
 * Atom <tt>summary</tt> element implementation
 *
 */
public class Summary {

	private String value;
	private TextType type;

	/**
	 * Creates a new Summary whose {@link TextType} is <tt>html</tt>
	 */
	public Summary(String value) {
		this.value = value;
		// Every summary is marked html, so readers treat the value as escaped HTML markup.
		this.type = TextType.html;
	}

	/**
	 * Returns the string representation of the content of the summary.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Returns the {@link TextType} of the summary.
	 */
	public TextType getType() {
		return type;
	}
}
