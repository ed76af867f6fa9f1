package com.gardetix.jellyfish.core;

/**
 * Checked exception of the search framework: a search client that cannot be set up or reached.
 */
public class ClientException extends Exception {

	public ClientException(String message) {
		super(message);
	}

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
