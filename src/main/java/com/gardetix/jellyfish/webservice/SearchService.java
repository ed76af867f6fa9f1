/*
 * Holds the list of ident configurations, each of which maps searcher names to search clients, and
 * runs searches against them. A search resolves an ident name and a searcher id (falling back to
 * the configured defaults) to a client with getClient, then passes the query to the
 * JellyfishSearcher and wraps any ClientException in a SearchException. Unknown idents raise
 * InvalidIdentException and unknown searcher ids raise InvalidSearcherIdException. The info
 * methods describe every ident and its searchers, and they probe each client's availability only
 * when asked to. Request parameters are turned into a Query by the pluggable QueryBuilder.
 */
package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.core.AvailabilityStatus;
import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchClient;
import com.gardetix.jellyfish.core.SearchConfiguration;
import com.gardetix.jellyfish.domain.SearchException;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.SearcherConfigException;
import com.gardetix.jellyfish.domain.info.IdentInfo;
import com.gardetix.jellyfish.domain.info.SearcherInfo;
import com.gardetix.jellyfish.domain.query.Query;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is a bean that holds the clients and other relevant configuration
 * for the search webapp.
 */
public class SearchService {
	private static final Logger log = LoggerFactory.getLogger(SearchService.class);

	
	/**
	 * When true, createClientInfoList probes every client's availability even if the caller passes
	 * initSearchers=false.
	 */
	private boolean initSearchersOnStartup = false;
	private QueryBuilder queryBuilder = new MultipleKeysQueryBuilder();
	private JellyfishSearcher searcher;
	/**
	 * Setting this to null makes every lookup behave as if no ident exists: createIdentInfoList
	 * returns an empty list, and the name lookups throw InvalidIdentException.
	 */
	private List<IdentConfig> identConfigs = new LinkedList<IdentConfig>();
	/**
	 * While this is null, getDefaultIdent falls back to the first entry of identConfigs.
	 */
	private IdentConfig defaultIdent = null;

	public SearchService() {
		searcher = new JellyfishSearcher();
	}
	
	public boolean isInitSearchersOnStartup() {
		return initSearchersOnStartup;
	}

	public void setInitSearchersOnStartup(boolean initSearchersOnStartup) {
		this.initSearchersOnStartup = initSearchersOnStartup;
	}

	public QueryBuilder getQueryBuilder() {
		return queryBuilder;
	}

	public void setQueryBuilder(QueryBuilder queryBuilder) {
		this.queryBuilder = queryBuilder;
	}
	public List<IdentConfig> getIdentConfigs() {
		return identConfigs;
	}

	public void setIdentConfigs(List<IdentConfig> identConfigs) {
		this.identConfigs = identConfigs;
	}

	public JellyfishSearcher getSearcher() {
		return searcher;
	}
	
	public void setSearcher(JellyfishSearcher searcher) {
		this.searcher = searcher;
	}
	
	public void setDefaultIdent(IdentConfig defaultIdent) {
		this.defaultIdent = defaultIdent;
	}
	
	/**
	 * The searcher id comes from the ident's default searcher, so an unknown ident throws
	 * InvalidIdentException before any search runs.
	 */
	public SearchResult search(Query query, String ident) throws SearchException {
		return search(query, ident, getDefaultClientName(ident));
	}

	public SearchResult search(Query query) throws SearchException {
		// Both the ident and its searcher are defaults: the default ident's name is resolved, and
		// then that ident's default searcher.
		return search(query, getDefaultIdent().getName(), getDefaultClientName(getDefaultIdent().getName()));
	}
	
	/**
	 * Only ClientException from the searcher is wrapped. The runtime InvalidIdentException and
	 * InvalidSearcherIdException from getClient propagate unwrapped.
	 */
	public SearchResult search(Query q, String ident, String searcherId) throws SearchException {
		try {
			return searcher.search(q, getClient(ident, searcherId));
		} catch (ClientException ce) {
			throw new SearchException(ce);
		}
	}
	
	/**
	 * Each config is resolved again by name through createIdentInfo, and the first match wins. Two
	 * configs with the same name therefore both report the first one's searchers.
	 */
	public List<IdentInfo> createIdentInfoList(boolean initSearchers) {
		if(identConfigs != null) {
			List<IdentInfo> out = new LinkedList<IdentInfo>();
			for(IdentConfig c : identConfigs) {
				out.add(createIdentInfo(c.getName(), initSearchers));
			}
			return out;
		}
		
		return new LinkedList<IdentInfo>();
	}

	/**
	 * This is a linear scan by name. Availability probing follows the rule in
	 * createClientInfoList.
	 */
	public IdentInfo createIdentInfo(String identName, boolean initSearchers) {
		if(identConfigs != null) {
			for(IdentConfig c : identConfigs) {
				if(c.getName().equals(identName)) {
					return new IdentInfo(identName, createClientInfoList(c.getSearchClients(), initSearchers));
				}
			}
		}
		throw new InvalidIdentException(identName);
	}
	
	public List<SearcherInfo> createClientInfoList(Map<String, SearchClient<? extends com.gardetix.jellyfish.core.Query,? extends QueryResult,? extends SearchConfiguration>> clients, boolean initSearchers) {
		List<SearcherInfo> out = new LinkedList<SearcherInfo>();
		for(Map.Entry<String, SearchClient<? extends com.gardetix.jellyfish.core.Query,? extends QueryResult,? extends SearchConfiguration>> e : clients.entrySet()) {
			// A client is probed only if either flag is set. Otherwise it is reported as not in
			// service without being contacted. For example, initSearchersOnStartup=false with
			// initSearchers=true probes every client.
			if(!initSearchersOnStartup && !initSearchers) {
				out.add(new SearcherInfo(e.getKey(), false));
			} else {
				out.add(new SearcherInfo(e.getKey(), isInService(e.getValue())));
			}
		}
		
		return out;
	}

	/**
	 * If no default is set, identConfigs must hold at least one entry, because get(0) is used.
	 */
	public IdentConfig getDefaultIdent() {
		if(defaultIdent != null) {
			return defaultIdent;
		} else {
			return identConfigs.get(0);
		} 
	}
	
	/**
	 * ident.equals is called on the argument, so a null ident throws NullPointerException when the
	 * list has entries.
	 */
	public IdentConfig getIdentConfig(String ident) {
		if(identConfigs != null) {
			for(IdentConfig c : identConfigs) {
				if(ident.equals(c.getName())) {
					return c;
				}
			}
		}
		throw new InvalidIdentException(ident);
	}
	
	public String getDefaultClientName(String ident) {
		return getIdentConfig(ident).getDefaultSearcher();
	}
	
	/**
	 * Any exception, including runtime ones from the client, counts as out of service. The
	 * exception is logged as a warning and false is returned.
	 */
	private boolean isInService(SearchClient<? extends com.gardetix.jellyfish.core.Query,? extends QueryResult,? extends SearchConfiguration> client) {
		try {
			checkClientAvailability(client);
			return true;
		} catch (Exception e) {
			// Only the exception's string form is logged, without its stack trace
			log.warn(e+"");
		}
		return false;
	}
	
	/**
	 * The checks run in order. The null check comes first so that the later calls never
	 * dereference a null client.
	 */
	private void checkClientAvailability(SearchClient<? extends com.gardetix.jellyfish.core.Query,? extends QueryResult,? extends SearchConfiguration> client) throws SearcherConfigException {
		if(client == null) {
			throw new SearcherConfigException("The searcher does not have a SearchClient configured, it is null.");
		}
		
		if(client.getSearchFeatures() == null) {
			throw new SearcherConfigException("The SearchClient does not have any search features.");
		}
		
		// Only DOWN fails the check. Any other status counts as available.
		if(client.checkAvailability() == AvailabilityStatus.DOWN) {
			throw new SearcherConfigException("The SearchClient "+client+" can not reach the backing search engine.");
		}
	}
	
	/**
	 * The first config whose name matches decides the result. If its client map lacks the searcher
	 * id, InvalidSearcherIdException is thrown even when a later config with the same name has it.
	 */
	public SearchClient<? extends com.gardetix.jellyfish.core.Query,? extends QueryResult, ? extends SearchConfiguration> getClient(String ident, String client) {
		if(identConfigs != null) {
			for(IdentConfig c : identConfigs) {
				if(ident.equals(c.getName())) {
					for(Map.Entry<String, SearchClient<? extends com.gardetix.jellyfish.core.Query,? extends QueryResult,? extends SearchConfiguration>> e : c.getSearchClients().entrySet()) {
						if(e.getKey().equals(client)) {
							return e.getValue();
						}
					}
					throw new InvalidSearcherIdException(ident, client);
				}
			}
		}
		throw new InvalidIdentException(ident);
	}
	
	/**
	 * This delegates to the configured builder, which defaults to MultipleKeysQueryBuilder.
	 */
	public Query decodeQuery(Map<String, String[]> parameterMap) {
			return queryBuilder.decodeQuery(parameterMap);
	}

}
