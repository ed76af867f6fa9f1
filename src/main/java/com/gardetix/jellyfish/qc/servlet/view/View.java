/*
 * Contract for rendering an object to an HTTP response under a content type that can be
 * overridden.
 */
package com.gardetix.jellyfish.qc.servlet.view;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface View {

	/**
	 * The resolver calls this before it returns the view.
	 */
	public boolean canWrite(Class<?> clazz);

	public void render(Object object, HttpServletRequest request, HttpServletResponse response) throws Exception;

	public String getContentType();

	public void setContentType(String contentType);
}
