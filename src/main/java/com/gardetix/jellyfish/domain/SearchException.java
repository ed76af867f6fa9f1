package com.gardetix.jellyfish.domain;

/**
 * Checked exception of the search service: a search that failed in the search framework.
 */
public class SearchException extends Exception {

	public SearchException(String message, Throwable cause) {
		super(message, cause);
	}

	public SearchException(Throwable cause) {
		super(cause);
	}
}
