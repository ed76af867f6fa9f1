/*
 * Copies a request parameter, "q" by default, into the query string and can optionally lowercase
 * it. The parameter is required: when it is absent, a RequiredParameterMissingException stops the
 * request before the query is touched.
 */
package com.gardetix.jellyfish.query;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.RequiredParameterMissingException;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

public class BasicQueryFeature implements QueryModifier{

	private String paramName = "q";
	private boolean lowercaseQuery = false;
	
	@Override
	public void modifyQuery(Query query, SearchParameters params) throws SearchException {
		String in = getQueryFromParam(params);
		if (in != null) {
			query.setQueryString(in);
		}
	}

	private String getQueryFromParam(SearchParameters params) throws SearchException {
		// Reads the parameter under the configured name, so changing paramName changes which
		// request value becomes the query.
		String in = params.getLast(paramName);
		if (in == null) {
			throw new RequiredParameterMissingException("The query (specified by '" + paramName + "') is null.");
		}
		// Lowercasing uses the JVM default locale and applies to the whole string.
		if (lowercaseQuery) {
			in = in.toLowerCase();
		}
		return in;
	}
	
	public void setParamName(String paramName){
		this.paramName = paramName;
	}
	
	public void setLowercaseQuery(boolean lowercaseQuery){
		this.lowercaseQuery = lowercaseQuery;
	}
}
