package com.gardetix.jellyfish.core;

import java.util.HashMap;
import java.util.Map;

/**
 * This search result is a special case of a search result. Calling methods on
 * this result will return, e.g., an empty list.
 * 
 * 
 */
public class EmptyResult extends AbstractQueryResult {

	private Query query;

	public EmptyResult(Query query) {
		this.query = query;
	}

	@Override
	public long getSearchTimeInMillis() {
		// Search time is reported as -1 and hits as 0.
		return -1;
	}

	@Override
	public long getNumberOfHits() {
		return 0;
	}

	@Override
	public Query getQuery() {
		return query;
	}

	@Override
	public Object getUnderlyingResult() {
		return null;
	}

	/**
	 * A new empty map on each call, and adds are ignored. So getDocumentList returns a new empty
	 * list every time and nothing can be stored.
	 */
	@Override
	public Map<String, ResultComponent> getResultComponents() {
		return new HashMap<String, ResultComponent>();
	}

	@Override
	public void addResultComponent(String name, ResultComponent component) {
	};

	@Override
	public boolean hasResultComponent(String name) {
		return false;
	}
}
