/*
 * Answers a completion request. It reads the query and collection parameters, finds the completer
 * for that collection and asks it for suggestions, then renders a QuerySuggestion through the view
 * the resolver picks for the request. Every failure ends in an HTTP error rather than a body: 412
 * for a missing query, an unknown collection or no matching view, and 500 when rendering throws.
 * The setters must be called before the first request, because doGet reads the resolver and the
 * completer map without checks.
 */
package com.gardetix.jellyfish.qc.servlet;

import com.gardetix.jellyfish.qc.Completer;
import com.gardetix.jellyfish.qc.servlet.view.View;
import com.gardetix.jellyfish.qc.servlet.view.ViewResolver;
import com.gardetix.jellyfish.qc.suggestion.QuerySuggestion;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;

public class SuggestionServlet extends HttpServlet {

	protected static final String DEFAULT_COLLECTION = "default";

	private static final Logger log = LoggerFactory.getLogger(SuggestionServlet.class);

	private ViewResolver viewResolver;
	private Map<String, Completer<Suggestion>> completers;
	/**
	 * These defaults match the names QcDispatcherServlet sets.
	 */
	private String collectionParameter = "c";
	private String queryParameter = "q";

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String query = req.getParameter(queryParameter);
		if (query != null) {
			// Only an absent parameter falls back to "default"; an empty value such as c= is
			// looked up as the empty-string key.
			String collection = Optional.fromNullable(req.getParameter(collectionParameter)).or(DEFAULT_COLLECTION);
			Completer<Suggestion> completer = completers.get(collection);
			if (completer != null) {
				// The completer also receives the full parameter map, so other request parameters
				// are visible to the lookup.
				List<Suggestion> suggestions = completer.lookup(query, req.getParameterMap());
				// The view is resolved after the lookup, so a request with an unknown extension
				// still runs the completer before failing with 412.
				View view = viewResolver.resolveView(QuerySuggestion.class, req);
				if (view != null) {
					QuerySuggestion querySuggestion = new QuerySuggestion(query, suggestions);
					try {
						log.debug("Rendering suggestion view for query, " + query);
						// Views such as JsonpView throw on bad request input; the catch below
						// turns that into a 500 carrying the exception message.
						view.render(querySuggestion, req, resp);
					} catch (Exception ex) {
						log.error("Error rendering view, reason: ", ex.getMessage(), ex);
						resp.sendError(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Error rendering view, reason: " + ex.getMessage());
					}
				} else {
					sendError(resp, HttpStatus.PRECONDITION_FAILED, "No such view");
				}
			} else {
				sendError(resp, HttpStatus.PRECONDITION_FAILED, "Missing completer for collection, " + collection);
			}
		} else {
			sendError(resp, HttpStatus.PRECONDITION_FAILED, "Missing query for query parameter, " + queryParameter);
		}
	}

	/**
	 * Logs the message at debug level and sends it with the given status, for example 412, through
	 * the container's error handling.
	 */
	private void sendError(HttpServletResponse resp, HttpStatus status, String message) throws IOException {
		log.debug(message);
		resp.sendError(status.value(), message);
	}

	public void setViewResolver(ViewResolver viewResolver) {
		this.viewResolver = viewResolver;
	}

	public void setCompleters(Map<String, Completer<Suggestion>> completers) {
		this.completers = completers;
	}

	public void setCollectionParameter(String collectionParameter) {
		this.collectionParameter = collectionParameter;
	}

	public void setQueryParameter(String queryParameter) {
		this.queryParameter = queryParameter;
	}
}
