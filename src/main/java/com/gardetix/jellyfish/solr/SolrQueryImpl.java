/*
 * Query backed by a SolrJ SolrQuery. Paging and the query string are stored straight in that
 * native query, while sort order, user, facet flag, client and sort options are kept in fields.
 * Search clients send getNativeQuery to Solr, so only what was written into the native query
 * reaches the server. Defaults are offset 0, 10 rows, sort by score, descending.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchClient;
import com.gardetix.jellyfish.sort.SortOption;
import com.gardetix.jellyfish.sort.SortOrder;
import com.gardetix.jellyfish.user.SearchUser;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;

/**
 * Implementation of Query using Solr
 */

public class SolrQueryImpl implements Query {

	private static final int DEFAULT_OFFSET = 0;
	private static final int DEFAULT_HITS = 10;

	private static final String DEFAULT_SORT = "score";

	private SolrQuery sq = new SolrQuery();
	private SortOrder order = SortOrder.DESCENDING;
	private SearchUser user;
	private boolean enableFacets;
	private String sortBy = DEFAULT_SORT;
	private SolrSearchClient client;
	private List<SortOption> sortOptions;

	/**
	 * Package-private, so instances come from the search clients in this package.
	 */
	SolrQueryImpl() {
		sq.setStart(DEFAULT_OFFSET);
		sq.setRows(DEFAULT_HITS);
	}

	@Override
	public SortOrder getSortOrder() {
		return order;
	}

	@Override
	public String getSortBy() {
		return sortBy;
	}
	/**
	 * Accepts a list of sortOptions and sets them to the sort-query.
	 * The first sortOption it receives is set as priority.
	 */

	public void setMultipleSort(List<SortOption> sortOptions) {
		this.sortOptions = sortOptions;
		// addSortField appends, so the list order sets sort priority, and a second call adds to
		// the sorts already present; "relevancy" maps to Solr's score field.
		for(SortOption data: sortOptions){
			String sb = data.getSortBy();
			SortOrder so = data.getSortOrder();
			if (sb.equals("relevancy")){
				sq.addSortField("score", convertSorting(so));
			} else {
				sq.addSortField(sb, convertSorting(so));
			}
		}
	}

	public List<SortOption> getMultipleSort(){
		return sortOptions;
	}

	@Override
	public void setSortOrder(SortOrder sortOrder) {
		this.order = sortOrder;
	}

	@Override
	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
		// setSortField replaces all earlier sorts with one field using the current order. For
		// example, setSortOrder(ASCENDING) then setSortBy("price") gives price asc, while calling
		// them in the reverse order gives price desc.
		if (sortBy.equals("relevancy")) {
			sq.setSortField("score", convertSorting(order));
		} else {
			sq.setSortField(sortBy, convertSorting(order));
		}
	}

	private static SolrQuery.ORDER convertSorting(SortOrder order) {
		// Any value other than ASCENDING, null included, maps to descending.
		if (order == SortOrder.ASCENDING) {
			return SolrQuery.ORDER.asc;
		}
		return SolrQuery.ORDER.desc;
	}

	@Override
	public int getHitsPerPage() {
		return sq.getRows();
	}

	@Override
	public void setHitsPerPage(int hits) {
		sq.setRows(hits);
	}

	@Override
	public int getOffset() {
		return sq.getStart();
	}

	@Override
	public void setOffset(int offset) {
		sq.setStart(offset);
	}

	@Override
	public String getQueryString() {
		return sq.getQuery();
	}

	@Override
	public SearchClient getClient() {
		return client;
	}

	@Override
	public void setClient(SearchClient client) {
		this.client = (SolrSearchClient) client;
	}

	@Override
	public SearchUser getUser() {
		return user;
	}

	@Override
	public boolean isFacetsEnabled() {
		return enableFacets;
	}

	@Override
	public void setEnableFacets(boolean enableFacets) {
		this.enableFacets = enableFacets;
	}

	@Override
	public void setQueryString(String queryString) {
		sq.setQuery(queryString);
	}

	@Override
	public void setUser(SearchUser user) {
		this.user = user;
		// add appends a value, so calling setUser twice sends two username values.
		sq.add("username", user.getUsername());
	}

	public SolrQuery getNativeQuery(){
		return sq;
	}

	public void setMaxAltFieldLength(int length) {
		// Solr parameters are strings, so the length is concatenated into text.
		sq.add("hl.maxAlternateFieldLength", "" + length);
		
	}

}
