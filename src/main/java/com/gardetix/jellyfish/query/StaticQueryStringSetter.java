/*
 * Sets every query's string to a fixed configured value and ignores the request parameters; the
 * value is the empty string until setQueryString is called.
 */
package com.gardetix.jellyfish.query;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

public class StaticQueryStringSetter implements QueryModifier<Query>{
	private String queryString = "";
	
	@Override
	public void modifyQuery(Query query, SearchParameters params) {
		query.setQueryString(queryString);		
	}
	
	public void setQueryString(String queryString){
		this.queryString = queryString;
	}
}
