/*
 * Sets Solr's qt parameter on the native query to the configured handler name, which picks the
 * request handler that serves the search. requestHandler must be set before modifyQuery runs, and
 * the search parameters are ignored.
 */
package com.gardetix.jellyfish.solr.querymodifier;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import org.apache.solr.client.solrj.SolrQuery;

public class RequestHandlerSetter implements QueryModifier<SolrQueryImpl> {

	private static final String REQUEST_HANDLER = "qt";
	private String requestHandler = null;
	

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		assert(requestHandler != null);
		
		SolrQuery sq = query.getNativeQuery();
		// set replaces any earlier qt value instead of adding a second one.
		sq.set(REQUEST_HANDLER, requestHandler);
	}

	public String getRequestHandler() {
		return requestHandler;
	}

	public void setRequestHandler(String requestHandler) {
		this.requestHandler = requestHandler;
	}
}
