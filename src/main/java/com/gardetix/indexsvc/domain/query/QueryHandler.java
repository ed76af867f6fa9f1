package com.gardetix.indexsvc.domain.query;

/**
 * A query handler of the index service, known to it by name; which names exist depends on the
 * service's implementation.
 */
public interface QueryHandler {

    /**
     * @return The name the service knows the handler by.
     */
    String getName();
}
