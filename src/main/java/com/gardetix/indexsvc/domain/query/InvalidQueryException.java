package com.gardetix.indexsvc.domain.query;

/**
 * Exception thrown when a query is invalid
 * 
 */
@SuppressWarnings("serial")
public class InvalidQueryException extends RuntimeException {
    /**
     * Unchecked, so factory methods can throw it without declaring it.
     */
    public InvalidQueryException(String message) {
        super(message);
    }

}
