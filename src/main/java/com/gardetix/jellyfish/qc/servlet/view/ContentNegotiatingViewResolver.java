/*
 * Chooses the View for a request using up to two rules, tried in order. First, when favorParameter
 * is set, the value of a named request parameter is looked up in parameterMap. Second, when
 * favorPathExtension is set, the file extension of the request URI is looked up in extensionMap. A
 * candidate is returned only if it can write the requested class; otherwise the next rule runs,
 * and null means neither rule matched.
 */
package com.gardetix.jellyfish.qc.servlet.view;

import com.google.common.collect.Maps;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.UrlPathHelper;
import org.springframework.web.util.WebUtils;

public class ContentNegotiatingViewResolver implements ViewResolver {

	private static final Logger log = LoggerFactory.getLogger(ContentNegotiatingViewResolver.class);

	private Map<String, View> extensionMap = Maps.newHashMap();

	private Map<String, View> parameterMap = Maps.newHashMap();

	/**
	 * A single helper is shared by all resolver instances; only getRequestUri is used from it.
	 */
	private static final UrlPathHelper urlPathHelper = new UrlPathHelper();

	private boolean favorPathExtension = true;
	private boolean favorParameter = false;
	private String parameterName = "format";

	@Override
	public View resolveView(Class<?> clazz, HttpServletRequest request) {
		// With the defaults this branch is skipped; for example, format=json counts only after
		// setFavorParameter(true) and with a matching parameterMap entry.
		if (favorParameter) {
			String param = request.getParameter(parameterName);
			if (param != null) {
				View view = parameterMap.get(param);
				if (view != null && view.canWrite(clazz)) {
					return view;
				}
			}
			log.debug("Found no view by parameter, " + parameterName + "=" + param);
		}
		if (favorPathExtension) {
			String requestUri = urlPathHelper.getRequestUri(request);
			String extension = getFileExtension(requestUri);
			if (extension != null) {
				View view = extensionMap.get(extension);
				if (view != null && view.canWrite(clazz)) {
					return view;
				}
			}
			// This is also logged when an extension found a view that cannot write the class.
			log.debug("Found no view by extension, " + extension);
		}
		return null;
	}

	/**
	 * Returns the text after the last dot of the final path segment: /qc/suggest.json gives json,
	 * /a/b.c.list gives list, and a segment with no dot gives null.
	 */
	protected String getFileExtension(String requestUri) {
		String filename = WebUtils.extractFullFilenameFromUrlPath(requestUri);
		if (filename != null) {
			int index = filename.lastIndexOf(".");
			if (index > -1) {
				return filename.substring(index + 1);
			}
		}
		return null;
	}

	public void setFavorPathExtension(boolean favorPathExtension) {
		this.favorPathExtension = favorPathExtension;
	}

	public void setFavorParameter(boolean favorParameter) {
		this.favorParameter = favorParameter;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public void setExtensionMap(Map<String, View> extensionMap) {
		this.extensionMap = extensionMap;
	}

	public void setParameterMap(Map<String, View> parameterMap) {
		this.parameterMap = parameterMap;
	}
}
