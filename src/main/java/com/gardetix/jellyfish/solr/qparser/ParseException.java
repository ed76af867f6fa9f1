/*
 * Checked exception carrying only a message, declared by Parser's parse and read methods.
 */
package com.gardetix.jellyfish.solr.qparser;

public class ParseException extends Exception {
    private static final long serialVersionUID = 8541532958994356266L;

    public ParseException(String message) {
        super(message);
    }
}
