package com.gardetix.jellyfish.webservice;

/**
 * Exception thrown when an ident name is requested that does not
 * exist on the server.
 *
 */
public class InvalidIdentException extends RuntimeException {
    public InvalidIdentException() {
    }

    /**
     * The message names the missing ident. The no-argument constructor leaves the message null.
     */
    public InvalidIdentException(String identName) {
        super("There is no ident with name '" + identName + "' registered in the service.");
    }
}
