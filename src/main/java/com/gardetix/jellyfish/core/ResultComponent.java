package com.gardetix.jellyfish.core;

/**
 * Used as a marker interface for retrieving results through the getResultComponent
 * method in QueryResult. This is also helpful for storing results from an external
 * or underlying service.
 */
public interface ResultComponent {
}
