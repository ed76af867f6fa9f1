/*
 * Mock Query that keeps only the query string, held in a SolrJ SolrQuery. Every other setter
 * discards its argument, and every other getter returns a fixed 0, false or null.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchClient;
import com.gardetix.jellyfish.sort.SortOrder;
import com.gardetix.jellyfish.user.SearchUser;

import org.apache.solr.client.solrj.SolrQuery;

/**
 * Mock implementation of <code>Query</code> for solr.
 */
public class SolrQueryImplMock implements Query {
	
	private static final int DEFAULT_OFFSET = 0;
	private static final int DEFAULT_HITS = 10;
	
	/**
	 * The start and rows set in the constructor are never read back, since getOffset and
	 * getHitsPerPage return 0 regardless.
	 */
	private SolrQuery sq = new SolrQuery();
	
	public SolrQueryImplMock() {
		sq.setStart(DEFAULT_OFFSET);
		sq.setRows(DEFAULT_HITS);
	}

	@Override
	public SearchClient getClient() {
		// Returns null even after setClient, so code using this query cannot reach a client
		// through it.
		return null;
	}

	@Override
	public void setClient(SearchClient client) {
	}

	@Override
	public SearchUser getUser() {
		return null;
	}

	@Override
	public void setUser(SearchUser user) {
	}

	@Override
	public int getHitsPerPage() {
		return 0;
	}

	@Override
	public void setHitsPerPage(int hits) {
	}

	@Override
	public int getOffset() {
		return 0;
	}

	@Override
	public void setOffset(int offset) {
	}

	@Override
	public boolean isFacetsEnabled() {
		return false;
	}

	@Override
	public void setEnableFacets(boolean enableFacets) {
	}

	@Override
	public SortOrder getSortOrder() {
		return null;
	}

	@Override
	public void setSortOrder(SortOrder sortOrder) {
	}

	@Override
	public String getSortBy() {
		return null;
	}

	@Override
	public void setSortBy(String sortBy) {
	}

	@Override
	public String getQueryString() {
		// The only getter whose answer depends on earlier calls.
		return sq.getQuery();
	}

	@Override
	public void setQueryString(String queryString) {
		sq.setQuery(queryString);
	}

}
