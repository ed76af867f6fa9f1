/*
 * Carries, in final fields, what a lookup needs: the query as AbstractCompleter prepared it, the
 * parsed hit count and the raw request parameters.
 */
package com.gardetix.jellyfish.qc;

import java.util.Map;

public class QueryContext {

	private final String query;
	private final int hits;
	private final Map<String, String[]> requestMap;

	public QueryContext(String query, int hits, Map<String, String[]> requestMap) {
		this.query = query;
		this.hits = hits;
		this.requestMap = requestMap;
	}

	public String getQuery() {
		return query;
	}

	public int getHits() {
		return hits;
	}

	public Map<String, String[]> getRequestMap() {
		return requestMap;
	}

}
