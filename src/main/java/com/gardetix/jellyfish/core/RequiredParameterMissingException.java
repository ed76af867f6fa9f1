package com.gardetix.jellyfish.core;

/**
 * A search without a parameter that a feature requires.
 */
public class RequiredParameterMissingException extends SearchException {

	public RequiredParameterMissingException(String message) {
		super(message);
	}
}
