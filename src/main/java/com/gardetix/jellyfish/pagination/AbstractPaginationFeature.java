package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentListModifier;
import com.gardetix.jellyfish.features.QueryModifier;

/**
 * Abstract feature used to do pagination operations.
 * A feature implementation can be acquired by subclassing this class.
 * Just override createPagination and construct an appropriate class that implements Pagination.
 */
public abstract class AbstractPaginationFeature extends DocumentListModifier<QueryResult> implements QueryModifier<Query> {

	/**
	 * These defaults apply when the request lacks the offset or hits parameter, or when that
	 * parameter does not parse.
	 */
	protected int defaultHitsPerPage = 10;
	protected int defaultOffset = 0;
	protected String offsetParamName = "offset";
	protected String hitsParamName = "hits";
	/**
	 * The cutoff is passed only to BasicPagination. The scrolling pagination does not use it.
	 */
	protected long cutoff = 500;

	public int getDefaultHitsPerPage() {
		return defaultHitsPerPage;
	}

	/**
	 * Set the default hits per page.
	 * The default value is 10.
	 * The hits per page value will be updated if the hits per page parameter is overridden in SearchParameters.
	 *
	 * @param defaultHitsPerPage the default number of documents to return.
	 */
	public void setDefaultHitsPerPage(int defaultHitsPerPage) {
		this.defaultHitsPerPage = defaultHitsPerPage;
	}

	public int getDefaultOffset() {
		return defaultOffset;
	}

	/**
	 * Set the default offset into the document result set.
	 * I.e. the number of documents to exclude in the result set.
	 * The default value is 0.
	 * This value is overridden if the offset parameter is overridden in SearchParameters.
	 *
	 * @param defaultOffset default document offset
	 */
	public void setDefaultOffset(int defaultOffset) {
		this.defaultOffset = defaultOffset;
	}

	public String getOffsetParamName() {
		return offsetParamName;
	}

	/**
	 * Set the name of the offset parameter.
	 * The default is "offset".
	 *
	 * @param offsetParamName the name of the offset parameter.
	 */
	public void setOffsetParamName(String offsetParamName) {
		this.offsetParamName = offsetParamName;
	}

	public String getHitsParamName() {
		return hitsParamName;
	}

	/**
	 * Set the parameter name for the hits per page parameter.
	 * The default value is hits.
	 *
	 * @param hitsParamName the name of the hits per page parameter.
	 */
	public void setHitsParamName(String hitsParamName) {
		this.hitsParamName = hitsParamName;
	}

	/**
	 * Limit the number of supported hits.
	 * Default value: 500
	 *
	 * @param cutoff the number of documents that can be get at maximum
	 */
	public void setCutoff(long cutoff) {
		this.cutoff = cutoff;
	}

	public long getCutoff() {
		return cutoff;
	}

	@Override
	public void modifyQuery(Query query, SearchParameters params) {
		int offset;
		// Any exception falls back to the default. That covers a missing value, non-numeric text,
		// or a number outside int range.
		try {
			offset = Integer.parseInt(params.getLast(offsetParamName));
		} catch (Exception e) {
			offset = defaultOffset;
		}
		// Negative values become 0, including a negative default.
		query.setOffset(Math.max(0, offset));

		int hits;
		try {
			hits = Integer.parseInt(params.getLast(hitsParamName));
		} catch (Exception e) {
			hits = defaultHitsPerPage;
		}
		// A page size of 0 is allowed. The shown paginations then build no items.
		query.setHitsPerPage(Math.max(0, hits));
	}

	@Override
	public void modifyDocumentList(DocumentList docs, QueryResult result, SearchParameters params) throws SearchException {
		// Runs after the search, so the pagination reflects the actual hit count.
		docs.setPagination(createPagination(result, params));
	}

	/**
	 * Creates the pagination object.
	 *
	 * @param result result data, e.g. search result parameters
	 * @param params search parameters
	 * @return a Pagination
	 * @throws SearchException
	 */
	public abstract Pagination<? extends PaginationItem> createPagination(QueryResult result, SearchParameters params) throws SearchException;

}
