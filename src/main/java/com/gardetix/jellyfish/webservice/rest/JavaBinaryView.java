package com.gardetix.jellyfish.webservice.rest;

import java.io.ObjectOutputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.AbstractView;

public class JavaBinaryView extends AbstractView {

	private String encoding = "utf-8";

	@Override
	@SuppressWarnings("unchecked")
	protected void renderMergedOutputModel(Map<String, Object> map,
			HttpServletRequest req, HttpServletResponse resp) throws Exception {
		resp.setCharacterEncoding(encoding);
		resp.setContentType(getContentType());
		ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream());
		// Only one model value is serialized: the first one that is not a path variable, which
		// Spring puts in the model ahead of the controller's values.
		Map<String, Object> pathVariables = (Map<String, Object>) req.getAttribute(View.PATH_VARIABLES);
		Object data = null;
		for (Map.Entry<String, Object> e : map.entrySet()) {
			if (pathVariables == null || !pathVariables.containsKey(e.getKey())) {
				data = e.getValue();
				break;
			}
		}
		try {
			out.writeObject(data);
		} finally {
			// Closing the object stream also closes the response stream, even when serialization
			// fails.
			out.close();
		}
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

}
