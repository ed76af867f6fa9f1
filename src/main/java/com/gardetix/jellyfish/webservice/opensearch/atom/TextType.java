package com.gardetix.jellyfish.webservice.opensearch.atom;

/**
 * Possible values of the <tt>type</tt> attribute of the <tt>summary</tt> element. Specified by the Atom 1.0
 * specification: http://www.ietf.org/rfc/rfc4287
 *
 */
public enum TextType {

	/**
	 * Constant names are written verbatim as type values, so they must stay lowercase.
	 */
	text,
	html,
	xhtml;
}
