/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.gardetix.jellyfish.domain;

public class SearcherConfigException extends RuntimeException {

    public SearcherConfigException(Throwable cause) {
        super(cause);
    }

    public SearcherConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public SearcherConfigException(String message) {
        super(message);
    }

    public SearcherConfigException() {
        super();
    }

}
