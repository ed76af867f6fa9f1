/*
 * Entry servlet for query completion. On init it builds one SuggestionServlet, wired with the
 * completers from QcConfig.SpringQcContext and a resolver that picks the output format by path
 * extension. Every GET is then handed to that single instance, so all delegate configuration lives
 * in createSuggestionServlet.
 */
package com.gardetix.jellyfish.qc.servlet;

import com.gardetix.jellyfish.qc.Completer;
import com.gardetix.jellyfish.qc.config.QcConfig;
import com.gardetix.jellyfish.qc.servlet.view.ContentNegotiatingViewResolver;
import com.gardetix.jellyfish.qc.servlet.view.JsonView;
import com.gardetix.jellyfish.qc.servlet.view.JsonpView;
import com.gardetix.jellyfish.qc.servlet.view.ListView;
import com.gardetix.jellyfish.qc.servlet.view.OpenSearchView;
import com.gardetix.jellyfish.qc.servlet.view.View;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QcDispatcherServlet extends HttpServlet {

	private static final Logger log = LoggerFactory.getLogger(QcDispatcherServlet.class);

	private SuggestionServlet suggestionServlet;

	@Override
	public void init(ServletConfig config) throws ServletException {
		log.info("Initiating qc dispatcher servlet");
		// Runs once at init, so the completer map is taken at that point; doGet depends on this
		// having run first.
		suggestionServlet = createSuggestionServlet(QcConfig.SpringQcContext.getCompleters());
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		suggestionServlet.doGet(req, resp);
	}

	/**
	 * Maps the extensions json, jsonp, opensearch and list to their views; for example, a request
	 * ending in suggest.jsonp renders through JsonpView. The parameter names c and q match the
	 * SuggestionServlet defaults.
	 */
	public SuggestionServlet createSuggestionServlet(Map<String, Completer<Suggestion>> completers) {
		SuggestionServlet servlet = new SuggestionServlet();
		ContentNegotiatingViewResolver resolver = new ContentNegotiatingViewResolver();
		// Only extension matching is enabled; favorParameter keeps its false default, so a format
		// request parameter is ignored.
		resolver.setFavorPathExtension(true);
		resolver.setExtensionMap(ImmutableMap.<String, View>builder()
				.put("json", new JsonView())
				.put("jsonp", new JsonpView())
				.put("opensearch", new OpenSearchView())
				.put("list", new ListView())
				.build());
		servlet.setCompleters(completers);
		servlet.setCollectionParameter("c");
		servlet.setQueryParameter("q");
		servlet.setViewResolver(resolver);
		return servlet;
	}

}
