package com.gardetix.jellyfish.domain;

/**
 * A search without a parameter that the searcher requires.
 */
public class RequiredParameterMissingException extends SearchException {

	public RequiredParameterMissingException(String message, Throwable cause) {
		super(message, cause);
	}
}
