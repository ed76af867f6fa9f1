/*
 * Sends one HTTP GET per search result to a logging server, off the caller's thread.
 * triggerSideEffect queues logSearch on a shared fixed thread pool. logSearch filters the
 * parameters through getLogParams, flattens them into a query string, and sends that as the
 * pageurl value along with the hit count and an optional user name. The allow list and static
 * pairs are read when each queued task runs, so changing them while searches are running affects
 * pending requests.
 */
package com.gardetix.jellyfish.logging;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.ResultSideEffectTrigger;
import com.gardetix.jellyfish.user.SearchUser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ResultSideEffectTrigger} that executes a HTTP GET request to a logging server 
 * with search parameters.
 */
public class SearchRequestLogger implements ResultSideEffectTrigger<QueryResult>  {
	public String logServerUrl = "";
	private List<String> allowParams = Collections.emptyList();
	private List<Map.Entry<String, String>> staticParamsPairs	= Collections.emptyList();
	/**
	 * Five threads by default; setThreadpool replaces the pool.
	 */
	private ExecutorService threadpool = Executors.newFixedThreadPool(5);
	private static final Logger log = LoggerFactory.getLogger(SearchRequestLogger.class);
	private static final String URLENCODING = "utf-8";
	
	public void triggerSideEffect(final QueryResult result, final SearchParameters params) throws SearchException {
		// The request runs later, so this returns before it is sent, and an IOException is only
		// logged.
		threadpool.submit(new Runnable() {
			public void run() {
				try {
					logSearch(params, result.getNumberOfHits(), result.getQuery().getUser());
				} catch (IOException e) {
					log.error("Could not send log request", e);
				}
			}
		});
	}
	

	/**
	 * Sends a GET request to the logging server. 
	 *  
	 * @throws IOException
	 */
	void logSearch(SearchParameters params, long hits, SearchUser user) throws IOException {
		SearchParameters logparams = getLogParams(params);
		// Removes the leading "?" from createUrl's output; encoded values hold no raw "?". For
		// example, q=[a b] gives "q=a+b&", which is sent as pageurl=q%3Da%2Bb%26.
		String searchUrl = LoggingUrlUtil.createUrl(logparams, URLENCODING).replace("?", "");
		
		String url = logServerUrl + 
				"?" +
				"pageurl=" + URLEncoder.encode(searchUrl, URLENCODING) + 
				"&hits=" 	+ hits +
						
				(user != null ? "&user=" + URLEncoder.encode(user.getUsername(), URLENCODING) : "");

		log.info("Send log request to: " + url);
		
		URL req = new URL(url);
		HttpURLConnection con = (HttpURLConnection) req.openConnection();
		con.connect();
		int code = con.getResponseCode();
		con.disconnect();

		// Any status other than 204, including 200, is only logged as an error and is not thrown.
		if(code != 204) {
			log.error("The status code is wrong. Got code '" + code + "'. Expecting code '204'.");
		}
	}
	
	SearchParameters getLogParams(SearchParameters params) {
		SearchParameters logParams;
		// An empty or null allow list logs every parameter; otherwise only the listed names are
		// logged, in list order.
		if(getAllowParams().isEmpty())
			logParams = params.copy();
		else	{
			logParams = new SearchParameters();
			for (String allowParamName : allowParams) {
				List<String> values = params.getAll(allowParamName);
				for (String paramValue : values) {
					logParams.addParameter(allowParamName, paramValue);
				}
			}
		}
		
		// Static pairs are added after filtering, so the allow list never removes them.
		for (Map.Entry<String, String> staticParamEntry : staticParamsPairs) {
			logParams.addParameter(staticParamEntry.getKey(), staticParamEntry.getValue());
		}
		
		return logParams;
	}

	
	public void setLogServerUrl(String logServerUrl) {
		this.logServerUrl = logServerUrl;
	}
	
	public void setThreadpool(int thread) {
		// shutdown lets tasks already queued on the old pool finish, while new tasks go to the new
		// pool.
		this.threadpool.shutdown();
		this.threadpool = Executors.newFixedThreadPool(thread);
	}
	
	public List<String> getAllowParams() {
		if(this.allowParams == null) {
			return Collections.emptyList();
		}
		return allowParams;
	}

	public void setAllowParams(List<String> allowParams) {
		this.allowParams = allowParams;
	}
	
	public void setStaticParams (List<String> staticParams){
		this.staticParamsPairs = new ArrayList<Map.Entry<String, String>>();
		for (String staticParamMapping : staticParams){
			// Each entry must have the form key=value. With "a=b=c", the value is "b"; "a=" gives an
			// empty value.
			String[] parts = staticParamMapping.split("=", -1);
			// An entry without "=" has no parts[1] and throws ArrayIndexOutOfBoundsException.
			Map.Entry<String, String> e = new AbstractMap.SimpleEntry<String, String>(parts[0], parts[1]);
			this.staticParamsPairs.add(e);
		}
	}

}
