/*
 * Turns finished searches and clicks into logging events. It flattens request parameters and pulls
 * timings from the result's search times. It then builds events through the supplied factory and
 * hands them to the search or click logger. Both loggers start as new instances and can be
 * replaced through setters, while the factory is fixed at construction.
 */
package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.SearchTimes;
import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.domain.query.SearchParameter;
import com.gardetix.jellyfish.logging.EventFactory;
import com.gardetix.jellyfish.logging.events.ClickEvent;
import com.gardetix.jellyfish.logging.events.SearchEvent;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestLogger {
	
	private static final Logger log = LoggerFactory.getLogger(RequestLogger.class);
	
	private SearchLogger searchLogger = new SearchLogger();
	private ClickLogger clickLogger = new ClickLogger();
	private final EventFactory factory;
	
	public RequestLogger(EventFactory factory){
		this.factory = factory;
	}
	
	public void logSearch(String ident, String searcher, Query q, SearchResult res){
		// Each value of each query parameter is added separately, so a name with two values is
		// added twice.
		SearchParameters params = new SearchParameters();
        for (SearchParameter p : q.getParameters()) {
            for (String value : p.getValues()) {
            	params.addParameter(p.getName(), value);
            }
        }
		// The search-engine and total search times become event fields, while the round-trip and
		// service times go into the additional info as strings.
		long searchTime = getSearchTime(res, SearchTimes.SEARCH_TIME);
		long totalSearchTime = getSearchTime(res, SearchTimes.TOTAL_SEARCH_TIME);
		long totalRoundTripTime = getSearchTime(res, SearchTimes.TOTAL_ROUND_TRIP_TIME);
		long totalServiceTime = getSearchTime(res, SearchTimes.TOTAL_SERVICE_TIME);
		// An ArrayListMultimap keeps every value per key, so extra info sits beside the request's
		// own parameters without replacing any.
		Multimap<String, String> additionalInfo = ArrayListMultimap.create();
		additionalInfo.put("ident", ident);
		additionalInfo.put("searcher", searcher);
		//The totalRoundTripTime measures time spent communicating with the client + total time spent server side.
		//The totalServiceTime measures total time spent server side.
		additionalInfo.put("totalRoundTripTime", Long.toString(totalRoundTripTime));
		additionalInfo.put("totalServiceTime", Long.toString(totalServiceTime));
		
		log.debug("Logging search: Ident="+ident+"; SearcherId="+searcher+"; Hits="+res.getNumberOfHits()+"; Query="+q+"; Total Time="+totalSearchTime+"; Search Engine Time="+searchTime);
		// The event is stamped with the time of logging, not the time the search started.
		SearchEvent event = factory.newSearchEvent(new Date(), res.getNumberOfHits(), searchTime, totalSearchTime, params, additionalInfo);
		searchLogger.logQuery(event);
	}
	
	public void logClick(Map<String, String[]> parameterMap, String sessionId){
		log.debug("Logging click in session("+sessionId+"): "+parameterMap);
		Multimap<String, String> map = ArrayListMultimap.create();
		// Every value of every request parameter is copied under its key; parameterMap must not be
		// null.
		for(Map.Entry<String, String[]> e : parameterMap.entrySet()){
			map.putAll(e.getKey(), Arrays.asList(e.getValue()));
		}
		// put adds rather than replaces, so a request parameter named session keeps its values and
		// gains the session id as one more.
		map.put("session", sessionId);
		ClickEvent click = factory.newClickEvent(new Date(), map);
		clickLogger.logClick(click);
	}
	
	private long getSearchTime(SearchResult res, String name){
		return res.getSearchTimes().getTime(name);
	}

	public SearchLogger getSearchLogger() {
		return searchLogger;
	}

	public void setSearchLogger(SearchLogger searchLogger) {
		this.searchLogger = searchLogger;
	}

	public ClickLogger getClickLogger() {
		return clickLogger;
	}

	public void setClickLogger(ClickLogger clickLogger) {
		this.clickLogger = clickLogger;
	}
	
	public EventFactory getFactory(){
		return factory;
	}
}
