package com.gardetix.indexsvc.domain.field;

import java.io.Serializable;

/**
 * Name and value pair. Document rejects blank names and null values when a field is added.
 */
public interface Field<T> extends Serializable {
	/**
	 * @return The field value.
	 */
	T getValue();

	/**
	 * @return The field name.
	 */
	String getName();
}
