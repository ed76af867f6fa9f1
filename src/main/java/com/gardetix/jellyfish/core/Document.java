package com.gardetix.jellyfish.core;

import java.util.Map;

/**
 * Document class for holding the results of a search.
 * 
 * 
 * 
 */
public interface Document {
	Map<String, Field> getFields();

	Field getField(String name);
}
