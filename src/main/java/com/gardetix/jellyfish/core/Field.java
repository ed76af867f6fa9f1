/*
 * A named field of a search result document. Its name and value can be read, but only the name can
 * be set.
 */
package com.gardetix.jellyfish.core;

public interface Field {

	public String getName();

	public String getValue();

	public void setName(String name);
}
