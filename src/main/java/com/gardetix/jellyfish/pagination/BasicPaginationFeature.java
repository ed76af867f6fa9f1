/*
 * Builds a BasicPagination from the query result with the configured parameter names and cutoff,
 * then removes the offset parameter from the search parameters.
 */
package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;

public class BasicPaginationFeature extends AbstractPaginationFeature {

	@Override
	public BasicPagination createPagination(QueryResult result, SearchParameters params) {
		BasicPagination out = new BasicPagination(getOffsetParamName(), getHitsParamName(), result, getCutoff());
		params.removeParameter(getOffsetParamName());
		return out;
	}
}
