package com.gardetix.jellyfish.sort;

/**
 * Defines the ascending/descending order of a sort field.
 *
 */
public enum SortOrder{ASCENDING, DESCENDING}
