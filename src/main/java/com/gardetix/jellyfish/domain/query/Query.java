/*
 * Holds a search as a list of SearchParameter entries. The single-string constructor turns free
 * text into one parameter named q that holds that text.
 */
package com.gardetix.jellyfish.domain.query;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Query {
	
	public static final String QUERY_PARAMETER = "q";

	private final List<SearchParameter> parameters;

	public Query() {
        this.parameters = new LinkedList<>();
	}
	
	/**
	 * Arrays.asList returns a fixed-size list. Unlike the empty constructor's LinkedList, it
	 * cannot be added to.
	 */
	public Query(String query){
		this.parameters = Arrays.asList(new SearchParameter[]{
				new SearchParameter(QUERY_PARAMETER, Arrays.asList(new String[]{query}))
		});
	}
	
	public Query(List<SearchParameter> parameters){
		this.parameters = parameters;
	}

	public List<SearchParameter> getParameters() {
		return parameters;
	}
	
	@Override
	public String toString(){
		return parameters.toString();
	}
	
}
