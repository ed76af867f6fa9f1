/*
 * Result mock that returns the given mock query and reports 0 search time, 0 hits and a null
 * underlying result. The response passed in is stored but never read.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.AbstractQueryResult;
import com.gardetix.jellyfish.core.Query;

import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * Used just like its brother SolrQueryImplMock.
 *
 */

public class SolrQueryResultMock extends AbstractQueryResult {
	private SolrQueryImplMock query;
	@SuppressWarnings("unused")
	private QueryResponse response;

	public SolrQueryResultMock(SolrQueryImplMock query, QueryResponse response) {
		this.query = query;
		this.response = response;
	}

	@Override
	public long getSearchTimeInMillis() {
		return 0;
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

}
