package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

/**
 * This feature replaces usages of lowercased and/or operators in a solr query with their uppercase valued equivalents.
 */
public class AndOrFixFeature implements QueryModifier<SolrQueryImpl> {

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) {
		if(query.getQueryString() != null) {
			// Only lowercase words with a space on both sides are replaced. A leading or trailing
			// "and" or "or" stays as it is.
			String q = query.getQueryString().replaceAll(" and ", " AND ");
			q = q.replaceAll(" or ", " OR ");
			query.setQueryString(q);
		}
	}


}
