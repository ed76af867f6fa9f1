/*
 * Holds the messages of one error answer; the list passed in is kept and returned as is, without a
 * copy.
 */
package com.gardetix.indexsvc.domain.rest.json;

import java.util.List;

/**
 * JSON form of the service's error answer: {"errors":["...", ...]}.
 */
public class JsonErrorMessage {

    private final List<String> errors;

    @SuppressWarnings("unused")
    private JsonErrorMessage() {
        errors = null;
    }

    public JsonErrorMessage(List<String> errors) {
        this.errors = errors;
    }

    public List<String> getErrors() {
        return this.errors;
    }
}
