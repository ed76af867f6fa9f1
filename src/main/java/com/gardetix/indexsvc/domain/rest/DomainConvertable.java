package com.gardetix.indexsvc.domain.rest;

/**
 * 
 * @param <T> the class the object can be converted into
 */
public interface DomainConvertable<T> {
	/**
	 * Returns the domain form of this object, of type T.
	 */
	public T toDomain();
}
