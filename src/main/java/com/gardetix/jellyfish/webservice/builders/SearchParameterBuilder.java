package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

/**
 * This builder is used for creating {@link SearchParameter} in all 
 * sub-classes of {@link ResultComponentBuilder} which needs to 
 * include search parameters in their components.
 */
public interface SearchParameterBuilder {
	/**
	 * Turns a state already modified for one link into the parameter list that reproduces that
	 * link.
	 */
	public List<SearchParameter> build(SearchParameters parameters);
}
