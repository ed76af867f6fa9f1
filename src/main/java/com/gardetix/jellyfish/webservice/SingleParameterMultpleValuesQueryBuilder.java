package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This implementation splits the values in each parameter on a specified
 * separator. The parameter key will be the same in each instance of the split
 * parts. The default separator is <code>|</code>.
 */
public class SingleParameterMultpleValuesQueryBuilder implements QueryBuilder {
	/**
	 * String.split treats this as a regex, so the pipe is escaped. "a||b" splits into [a, "", b],
	 * while "a||" gives just [a] because trailing empty parts are dropped.
	 */
	private String separator = "\\|";

	@Override
	public Query decodeQuery(Map<String, String[]> queryParams) {
		Query q = new Query();
		// A null parameter map yields an empty query rather than an error.
		if(queryParams == null) {
			return q;
		}
		for(Map.Entry<String, String[]> param : queryParams.entrySet()) {
			List<String> vs = new ArrayList<String>();
			for(String value : param.getValue()) {
				vs.addAll(Arrays.asList(value.split(getSeparator())));
			}
			q.getParameters().add(new SearchParameter(param.getKey(), vs));
		}
		return q;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

}
