/*
 * Sets Solr's defType parameter on the native query to the configured parser name, which chooses
 * the query parser Solr applies. queryParser must be set before modifyQuery runs, and the search
 * parameters are not read.
 */
package com.gardetix.jellyfish.solr.querymodifier;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import org.apache.solr.client.solrj.SolrQuery;

public class QueryParserSetter implements QueryModifier<SolrQueryImpl> {

	private static final String QUERY_PARSER = "defType";
	private String queryParser = null;

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		assert(queryParser != null);
		SolrQuery sq = query.getNativeQuery();
		// set replaces any defType already on the query instead of adding a second value.
		sq.set(QUERY_PARSER, queryParser);
	}

	public String getQueryParser() {
		return queryParser;
	}

	public void setQueryParser(String queryParser) {
		this.queryParser = queryParser;
	}

}
