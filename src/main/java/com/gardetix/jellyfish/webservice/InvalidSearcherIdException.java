package com.gardetix.jellyfish.webservice;

/**
 * Exception thrown when a searcher id is requested that does not
 * exist in an ident.
 *
 */
public class InvalidSearcherIdException extends RuntimeException {
    public InvalidSearcherIdException() {

    }

    /**
     * Used when a specific searcher id, such as the configured default, is not a key of the ident.
     */
    public InvalidSearcherIdException(String ident, String searcherId) {
        super("There is no searcher with id '" + searcherId + "' in the ident '"
                + ident + "'.");
    }

    /**
     * Used when the ident has no searchers at all.
     */
    public InvalidSearcherIdException(String ident) {
        super("There are no searchers registered in the ident '"
                + ident + "'.");
    }
}
