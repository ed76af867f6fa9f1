/*
 * Adds configured default values to one query parameter, but only when the incoming search
 * parameters have no value under that name; any existing values are left as they are.
 */
package com.gardetix.jellyfish.text;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * QueryModifier that is used to set default values to a parameter.
 */
public class DefaultValueFeature implements QueryModifier<Query> {

	private String parameterName;
	private List<String> defaultValues;
	
	@Override
	public void modifyQuery(Query query, SearchParameters params)
			throws SearchException {
		// A single supplied value blocks every default, while an absent parameter with defaults
		// ["a","b"] ends up with two values, "a" then "b".
		if (params.getAll(parameterName).isEmpty()) {
			for(String v : defaultValues) {
				params.addParameter(parameterName, v);
			}
		}
	}
	
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}
	
	/**
	 * Replaces any earlier list with a new one-element list.
	 */
	public void setDefaultValue(String defaultValue) {
		defaultValues = new ArrayList<String>();
		defaultValues.add(defaultValue);
	}
	
	public void setDefaultValues(List<String> defaultValues) {
		this.defaultValues = defaultValues;
	}

}
