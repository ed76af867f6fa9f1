package com.gardetix.jellyfish.webservice.rest;

import java.io.ObjectOutputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
		// Only one model value is serialized; with several entries the choice follows the map's
		// iteration order.
		final Object data = map.values().iterator().next();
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
