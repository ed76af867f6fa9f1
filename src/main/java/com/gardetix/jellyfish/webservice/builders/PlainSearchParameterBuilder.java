package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This builder creates a list of {@link SearchParameter} simply by copying the
 * key-value mapping of the {@link SearchParameters}.
 */
public class PlainSearchParameterBuilder implements SearchParameterBuilder {
	/**
	 * Produces one parameter per key in the iteration order of the state. Each value list is
	 * passed on directly.
	 */
	@Override
	public List<SearchParameter> build(SearchParameters parameters) {
		List<SearchParameter> out = new LinkedList<SearchParameter>();
		for(Map.Entry<String, List<String>> e : parameters) {
			out.add(new SearchParameter(e.getKey(), e.getValue()));
		}
		return out;
	}
}
