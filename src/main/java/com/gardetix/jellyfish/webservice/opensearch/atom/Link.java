package com.gardetix.jellyfish.webservice.opensearch.atom;

/**
 * Atom <tt>link</tt> element implementation; AtomWriter writes every field as an attribute, and
 * leaves out those that are null.
 */
public class Link {

	/**
	 * The relations AtomWriter writes; RelConverter writes the constant name.
	 */
	public enum Rel {
		alternate, enclosure
	}

	private String href;
	private String type;
	private Rel rel;
	private Long length;

	public Link(String href, String type, Rel rel) {
		this.href = href;
		this.type = type;
		this.rel = rel;
	}

	public void setLength(long length) {
		this.length = length;
	}
}
