/*
 * Chooses which model value the inherited XML marshalling view writes: the first value of a known
 * result or error type, otherwise whatever value the model yields first.
 */
package com.gardetix.jellyfish.webservice.rest;

import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.info.AvailableIdentsResult;
import com.gardetix.jellyfish.domain.info.AvailableSearchersResult;

import java.util.Map;

import org.springframework.web.servlet.view.xml.MarshallingView;

/**
 * Marshals the first object from a list of well supported types.
 */
public class CustomMarshallingView extends MarshallingView {

	@Override
	protected Object locateToBeMarshalled(Map<String, Object> model) {
		for (Object o : model.values()) {
			if (o instanceof AvailableIdentsResult
					|| o instanceof AvailableSearchersResult
					|| o instanceof SearchResult || o instanceof RestError) {
				return o;
			}
		}
		// An empty model makes next() throw NoSuchElementException.
		return model.values().iterator().next();
	}
}
