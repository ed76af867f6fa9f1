/*
 * Serves GET requests that list idents, list an ident's searchers, run searches and log clicks,
 * passing each to SearchService and RequestLogger. Every handler returns a ModelAndView whose view
 * name is the format path variable, so the URL extension chooses the view. Searches decode the
 * request parameters into a query, run it, then log ident, searcher, query and result, looking up
 * default names where the URL leaves them out. Listed exceptions map to 400 and all others to 500,
 * both with an error model whose view name is read back from the URI.
 */
package com.gardetix.jellyfish.webservice.rest;

import com.gardetix.jellyfish.domain.RequiredParameterMissingException;
import com.gardetix.jellyfish.domain.SearchException;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.info.AvailableIdentsResult;
import com.gardetix.jellyfish.domain.info.AvailableSearchersResult;
import com.gardetix.jellyfish.domain.info.IdentInfo;
import com.gardetix.jellyfish.domain.query.InvalidQueryException;
import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.webservice.InvalidIdentException;
import com.gardetix.jellyfish.webservice.InvalidSearcherIdException;
import com.gardetix.jellyfish.webservice.RequestLogger;
import com.gardetix.jellyfish.webservice.SearchService;
import com.google.common.base.Strings;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * A controller for serving the different REST services. For each service,
 * relevant methods from the {@link SearchService} class are called. The
 * format part of the URL is used as the view name.
 * 
 * URL patterns are on the following form:
 * 
 * server:port/context/<service>.<format>
 * server:port/context/<service>/<parameters>.<format>
 * 
 */
@Controller
@RequestMapping(method = RequestMethod.GET)
public class RESTSearchController {

	/**
	 * Logger.
	 */
	private static final Logger log = LoggerFactory.getLogger(RESTSearchController.class);

	/**
	 * Service for retrieving information about clients and performing search requests.
	 */
	@Autowired
	private SearchService searchService;
	
	@Autowired
	private RequestLogger requestLogger;

	/**
	 * Initializing the search service and logging the available idents.
	 */
	@PostConstruct
	public void init() {
		// Runs once after injection; an exception thrown here makes the controller bean fail to
		// start.
		log.info("Initializing jellyfish REST webservice...");
		List<IdentInfo> info = searchService.createIdentInfoList(false);
		log.info("The REST controller is successfully initialized with '"
				+ info.size() + "' idents: " + info);
	}

	@RequestMapping("/idents.{format}")
	public ModelAndView getIdentList(@PathVariable("format") String format) {
		log.debug("List idents request received.");
		return new ModelAndView(format, "availableIdentsResult",
				new AvailableIdentsResult(searchService.createIdentInfoList(true)));
	}

	@RequestMapping("/ident/{ident}/searchers.{format}")
	public ModelAndView getIdentInfo(@PathVariable("ident") String ident,
			@PathVariable("format") String format) {
		log.debug("List searchers request received for ident '" + ident + "'.");
        AvailableSearchersResult availableSearchersResult = new AvailableSearchersResult(
                searchService.createIdentInfo(ident, true));
        
		return new ModelAndView(format, "availableSearchersResult",
                availableSearchersResult);
	}

	@RequestMapping("/ident/{ident}/searcher/{searcher}/search.{format}")
	public ModelAndView search(
			@PathVariable("format") String format,
			@PathVariable("ident") String ident,
			@PathVariable("searcher") String searcherId,
			WebRequest req)
			throws InvalidQueryException, SearchException {
		log.debug("Search request received for ident '" + ident
				+ "' and searcher '" + searcherId + "'.");
		// The whole parameter map is decoded, including every value of a repeated parameter; an
		// InvalidQueryException thrown here or by the search is answered with 400 by badRequest.
		Query q = searchService.decodeQuery(req.getParameterMap());
		SearchResult result = searchService.search(q, ident, searcherId);
		// Logging runs only after a successful search; an exception skips it and goes to the
		// exception handlers.
		requestLogger.logSearch(ident, searcherId, q, result);
		return new ModelAndView(format, "searchResult", result);
	}

	@RequestMapping("/ident/{ident}/search.{format}")
	public ModelAndView search(
			@PathVariable("format") String format,
			@PathVariable("ident") String ident,
			WebRequest req)
			throws InvalidQueryException, SearchException {
		log.debug("Search request received for ident '" + ident + "' and default searcher.");
		Query q = searchService.decodeQuery(req.getParameterMap());
		SearchResult result = searchService.search(q, ident);
		// The search call resolves the default searcher itself; the name is fetched here only so
		// the log records which searcher was used.
		String defaultSearcher = searchService.getDefaultClientName(ident);
		requestLogger.logSearch(ident, defaultSearcher, q, result);
		return new ModelAndView(format, "searchResult", result);
	}

	@RequestMapping("/search.{format}")
	public ModelAndView search(
			@PathVariable("format") String format,
			WebRequest req)
			throws InvalidQueryException, SearchException {
		log.debug("Search request received for default ident and default searcher.");
		Query q = searchService.decodeQuery(req.getParameterMap());
		SearchResult result = searchService.search(q);
		// This lookup happens after the search has already run, and its result names the ident in
		// the log.
		String defaultIdent = searchService.getDefaultIdent().getName();
		String defaultSearcher = searchService.getDefaultClientName(defaultIdent);
		requestLogger.logSearch(defaultIdent, defaultSearcher, q, result);
		return new ModelAndView(format, "searchResult", result);
	}

	/**
	 * Returns void with a status, so the logged click is answered with no content and no view.
	 */
	@RequestMapping("/click")
	@ResponseStatus(HttpStatus.NO_CONTENT)
	public void click(WebRequest req) throws RequiredParameterMissingException {
		// If logClick throws RequiredParameterMissingException, badRequest answers with 400
		// instead of 204.
		requestLogger.logClick(req.getParameterMap(), req.getSessionId());
	}

	/**
	 * Search URLs are logged at warn with the stack trace, and other URLs at info with only the
	 * message.
	 */
	@ResponseStatus(value = HttpStatus.BAD_REQUEST)
	@ExceptionHandler({ InvalidIdentException.class,
			InvalidSearcherIdException.class, InvalidQueryException.class,
			RequiredParameterMissingException.class })
	public ModelAndView badRequest(Exception ex, HttpServletRequest req) {
		if (isSearchError(req)) {
			log.warn("Invalid search request: " + getSearchRequestInfo(req), ex);
		} else {
			// The query string is appended only when present, so the logged URL has no trailing
			// '?'.
			String url = req.getRequestURI() + (Strings.isNullOrEmpty(req.getQueryString()) ? "" : "?" + req.getQueryString());
			log.info("Invalid request: " + ex.getMessage() + ". (" + url + ")");
		}
		return errorResp(ex, req);
	}

	/**
	 * Spring prefers the handler with the closest exception type, so this catches only what
	 * badRequest's list does not.
	 */
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@ExceptionHandler(Exception.class)
	public ModelAndView internalServerError(Exception ex, HttpServletRequest req) {
		if (isSearchError(req)) {
			log.error("Unexpected search error: " + getSearchRequestInfo(req), ex);
		} else {
			log.error("Unexpected error in service.", ex);
		}

		return errorResp(ex, req);
	}

	/**
	 * The last path segment, up to its first dot, must be 'search', and the path must split into
	 * more than four parts. Example: /ctx/ident/a/search.xml splits into '', 'ctx', 'ident', 'a',
	 * 'search.xml', five parts, so the result is true; /ctx/search.xml gives three parts, so the
	 * result is false and its errors are logged as general ones.
	 */
	private boolean isSearchError(HttpServletRequest req) {
		String[] urlPath = req.getRequestURI().split("/");
		return urlPath[urlPath.length-1].split("\\.")[0].equals("search") && urlPath.length > 4;
	}

	/**
	 * Walks the segments left to right, taking the one after 'ident' and the one after 'searcher',
	 * and stops at 'searcher'. Parts that are not found stay null and print as 'null', as does an
	 * absent query string. Example: /ctx/ident/a/search.xml gives Ident=a; SearcherId=null.
	 */
	private String getSearchRequestInfo(HttpServletRequest req) {
		String[] urlPath = req.getRequestURI().split("/");
		String ident = null;
		String searcherId = null;
		for (int i = 0; i < urlPath.length; i++) {
			if (urlPath[i].equals("ident")) {
				ident = urlPath[++i];
			} else if (urlPath[i].equals("searcher")) {
				searcherId = urlPath[++i];
				break;
			}
		}
		return "Ident=" + ident + "; SearcherId=" + searcherId
				+ "; URL=" + req.getRequestURI() + "?" + req.getQueryString();
	}

	private ModelAndView errorResp(Exception ex, HttpServletRequest req) {
		// Splits the whole URI on dots and takes the last piece, so /ctx/search.json gives the
		// view name 'json'. A null exception message gives a RestError with a null message.
		String[] urlPath = req.getRequestURI().split("\\.");
		String format = urlPath[urlPath.length - 1];
		return new ModelAndView(format, "error",
				new RestError(ex.getMessage()));
	}
}
