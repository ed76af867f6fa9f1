package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.SearchTime;
import com.gardetix.jellyfish.domain.SearchTimes;
import com.gardetix.jellyfish.webservice.ResultComponentBuilder;

/**
 * This builder creates two separate search times:
 * <ol>
 *   <li><code>searchTimeInMillis</code> - represents the time it took
 *   to execute a single search</li>
 *   <li><code>totalSearchTimeInMillis</code> - represents the time it 
 *   took to execute all searches to generate the {@link QueryResult}</li>
 * </ol>
 */
public class SearchTimeBuilder implements ResultComponentBuilder {
	/**
	 * Always returns two entries in a fixed order, single search first and total second. The names
	 * are the keys clients read.
	 */
	@Override
	public ResultComponent build(QueryResult res, SearchParameters state) {
		SearchTimes out = new SearchTimes();
		out.addSearchTime(new SearchTime(SearchTimes.SEARCH_TIME, res.getSearchTimeInMillis()));
		out.addSearchTime(new SearchTime(SearchTimes.TOTAL_SEARCH_TIME, res.getTotalSearchTimeInMillis()));
		return out;
	}
}
