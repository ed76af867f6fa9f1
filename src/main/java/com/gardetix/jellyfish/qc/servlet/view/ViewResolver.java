/*
 * Picks the view that can write a class for a request, or null if there is none.
 */
package com.gardetix.jellyfish.qc.servlet.view;

import javax.servlet.http.HttpServletRequest;

public interface ViewResolver {

	public View resolveView(Class<?> clazz, HttpServletRequest request);
}
