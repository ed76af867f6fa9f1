/*
 * Search client that sends queries to an in-process EmbeddedSolrServer, handed in at construction,
 * instead of to an HTTP server. doSearch passes the native SolrQuery to that server and wraps the
 * response in a SolrQueryResult. It logs a SolrServerException and rethrows it as a
 * SearchException.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.AvailabilityStatus;
import com.gardetix.jellyfish.core.SearchException;

import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Search client that runs its queries against an {@link EmbeddedSolrServer}.
 */
public class SolrEmbeddedSearchClient extends SolrSearchClient{
	EmbeddedSolrServer server;
	private static final String MSG = "Caught exception while searching";
	private static final Logger logger = LoggerFactory.getLogger(SolrEmbeddedSearchClient.class);

	public SolrEmbeddedSearchClient(EmbeddedSolrServer server){
		this.server = server;
	}

	@Override
	protected SolrQueryResult doSearch(SolrQueryImpl sq) throws SearchException{
		try{
			logger.debug("making solr request");
			// The native query's toString shows the request parameters being sent.
			logger.debug(sq.getNativeQuery().toString());
			return new SolrQueryResult(sq,  server.query(sq.getNativeQuery())); 
		}
		catch(SolrServerException ex){
			logger.error(MSG,ex);
			throw new SearchException(MSG,ex);
		}
	}

	/**
	 * Delegates to the embedded server's shutdown; the client holds no other resources of its own.
	 */
	public void shutdown(){
		server.shutdown();
	}

	@Override
	public SolrQueryImpl newQuery() {
		return new SolrQueryImpl();
	}

	/**
	 * This method and the two below throw UnsupportedOperationException on every call, so callers
	 * must not rely on configuration or availability checks with this client.
	 */
	@Override
	public SolrSearchConfiguration getConfiguration() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setConfiguration(SolrSearchConfiguration c) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public AvailabilityStatus checkAvailability() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
