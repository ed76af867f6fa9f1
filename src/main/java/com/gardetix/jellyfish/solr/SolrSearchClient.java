/*
 * Search client for a Solr server reached over HTTP. setConfiguration must come before init, which
 * looks up an HttpSolrServer for the configured URL. init must come before doSearch or
 * checkAvailability, both of which use that server. newQuery adds the request handler and shard
 * parameters from the configuration, doSearch sends the query with the configured request method
 * and wraps the response, and checkAvailability reports OK or DOWN from a ping.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.AbstractSearchClient;
import com.gardetix.jellyfish.core.AvailabilityStatus;
import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.core.SearchException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SolrPingResponse;
import org.apache.solr.common.SolrException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the class needed for searching on a Solr instance.
 * Shards are configured by creating a comma-seperated string with the URLs of the servers that have the shard parts.
 */
public class SolrSearchClient extends AbstractSearchClient<SolrQueryImpl, SolrQueryResult, SolrSearchConfiguration> {
	private static Logger logger = LoggerFactory.getLogger(SolrSearchClient.class);
	private SolrSearchConfiguration conf;
	/**
	 * Static, so it is shared by all SolrSearchClient instances, and clients configured with the
	 * same URL reuse one HttpSolrServer; access goes through the synchronized getServer.
	 */
	private static Map<String,HttpSolrServer> servers=new HashMap<>();
	private HttpSolrServer server;

	@Override
	public SolrSearchConfiguration getConfiguration() {
		return conf;
	}

	@Override
	public void setConfiguration(SolrSearchConfiguration conf) {
		this.conf = conf;
	}

	@Override
	public void init() throws ClientException {
		try {
			String serverUrl=getConfiguration().getServerUrl();
			server = getServer(serverUrl);
		} catch (MalformedURLException e) {
			throw new ClientException("Trouble parsing the URL string: "+getConfiguration().getServerUrl(), e);
		}
	}
	/**
	 * Synchronized on the class because the shared map is a plain HashMap; the first call for a
	 * URL creates the server, and later calls return that same instance.
	 */
	private static synchronized HttpSolrServer getServer(String serverUrl) throws MalformedURLException{
		if(!servers.containsKey(serverUrl))
			servers.put(serverUrl, new HttpSolrServer(serverUrl));
		return servers.get(serverUrl);
	}

	@Override
	protected SolrQueryResult doSearch(SolrQueryImpl sq) throws SearchException {
		QueryResponse response;
		try {
			SolrQuery params = sq.getNativeQuery();
			logger.info("Requesting: " + conf.getServerUrl() + "/select/?" + params);
			response = server.query(params, conf.getRequestMethod());
		} catch (SolrException e) {
			logger.error("Solr Search error: " + e, e);
			throw new SearchException("Solr Search error:  " + e,e.fillInStackTrace());
		} catch (SolrServerException e) {
			logger.error("SolrServer error: " + e,e);
			throw new SearchException("SolrServer error:  " + e,e);
		}
		return new SolrQueryResult(sq, response);
	}


	@Override
	public AvailabilityStatus checkAvailability() {
		logger.info("Pinging " + server.getBaseURL());
		AvailabilityStatus status;
		try{
			// A SolrServerException or IOException from the ping counts as DOWN; the outcome is
			// only logged, never thrown.
			SolrPingResponse ping = server.ping();
			status = AvailabilityStatus.OK;
			logger.debug("Server at " + ping.getRequestUrl() + " is up. Replied in " + ping.getElapsedTime() + " with status " + ping.getStatus());
			logger.info("Server is up");
		}catch(SolrServerException e){
			status = AvailabilityStatus.DOWN;
			logger.error("Solr instance seems to be down.  Have you forgot to set up a PingRequestHandler on the Solr instance?");
		}catch(IOException e){
			status = AvailabilityStatus.DOWN;
			logger.error("Unable to connect to the Solr instance");
		}
		return status;
	}

	@Override
	public SolrQueryImpl newQuery() {
		SolrQueryImpl sq = new SolrQueryImpl();
		String qt = getQt();
		SolrQuery nativeQuery = sq.getNativeQuery();
		if(qt != null)
			nativeQuery.setParam("qt", qt);
		String shardUrls =conf.getShardUrls();
		// shards is added only for a non-empty URL list, and shards.qt only when a handler is also
		// known, so the shard requests use the same handler.
		if(shardUrls != null && !shardUrls.isEmpty()) {
			nativeQuery.add("shards", shardUrls);
			if(qt != null)
				nativeQuery.add("shards.qt", qt);
		}
		return sq;
	}

	String getQt() {
		// The request handler wins and the response handler is the fallback; if both are null,
		// newQuery leaves qt unset.
		String qt = conf.getRequestHandler();
		if(qt == null) {
			qt = conf.getResponseHandler();
		}
		return qt;
	}
}
