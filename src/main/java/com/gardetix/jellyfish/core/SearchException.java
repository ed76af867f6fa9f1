package com.gardetix.jellyfish.core;

/**
 * Checked exception of the search framework: a search that failed in a client or one of its features.
 */
public class SearchException extends Exception {

	public SearchException(String message) {
		super(message);
	}

	public SearchException(String message, Throwable cause) {
		super(message, cause);
	}
}
