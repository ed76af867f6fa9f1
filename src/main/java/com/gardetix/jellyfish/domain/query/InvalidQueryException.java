package com.gardetix.jellyfish.domain.query;

/**
 * A query that cannot be searched as given.
 */
public class InvalidQueryException extends RuntimeException {

	public InvalidQueryException(String message) {
		super(message);
	}
}
