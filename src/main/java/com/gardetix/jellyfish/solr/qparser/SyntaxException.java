/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package com.gardetix.jellyfish.solr.qparser;

public class SyntaxException extends Exception {

	private static final long serialVersionUID = 6666488881593263952L;

	public SyntaxException(String message) {
		super(message);
	}

}
