/*
 * Answers three SOAP payloads, each chosen by its root element name in the shared namespace, by
 * delegating to SearchService: the ident list, one ident's searchers, and a search. Only the
 * search is recorded by the request logger, and only after it succeeds.
 */
package com.gardetix.jellyfish.webservice.soap;

import com.gardetix.jellyfish.domain.JellyfishXMLNameSpace;
import com.gardetix.jellyfish.domain.SearchException;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.info.AvailableIdentsResult;
import com.gardetix.jellyfish.domain.info.AvailableSearchersResult;
import com.gardetix.jellyfish.domain.info.IdentInfo;
import com.gardetix.jellyfish.domain.query.InvalidQueryException;
import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.webservice.RequestLogger;
import com.gardetix.jellyfish.webservice.SearchService;

import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ws.server.endpoint.annotation.Endpoint;
import org.springframework.ws.server.endpoint.annotation.PayloadRoot;
import org.springframework.ws.server.endpoint.annotation.RequestPayload;
import org.springframework.ws.server.endpoint.annotation.ResponsePayload;

@Endpoint
public class SOAPSearchService {

    private static final Logger log = LoggerFactory.getLogger(SOAPSearchService.class);
    
    @Autowired
    private SearchService searchService;
    
    @Autowired
    private RequestLogger requestLogger;

    /**
     * Spring uses this constructor and injects both fields; the two-argument constructor sets them
     * directly without injection.
     */
    public SOAPSearchService() {
    }

    public SOAPSearchService(SearchService searchService, RequestLogger requestLogger) {
        this.searchService = searchService;
        this.requestLogger = requestLogger;
    }

    /**
     * Initializing the search service and logging the available idents.
     */
    @PostConstruct
	public void init() {
		log.info("Initializing jellyfish SOAP webservice...");
		// Runs once after injection; an exception thrown here makes the endpoint bean fail to
		// start.
		List<IdentInfo> info = searchService.createIdentInfoList(false);
		log.info("The SOAP endpoint is successfully initialized with '"
				+ info.size() + "' idents: " + info);
	}

    @PayloadRoot(namespace = JellyfishXMLNameSpace.URI, localPart = "availableIdentsRequest")
    @ResponsePayload
    public AvailableIdentsResult availableIdents(@RequestPayload AvailableIdentsRequest req) {
        log.debug("List idents request received.");
        List<IdentInfo> list = searchService.createIdentInfoList(true);
        return new AvailableIdentsResult(list);
    }

    @PayloadRoot(namespace = JellyfishXMLNameSpace.URI, localPart = "availableSearchersRequest")
    @ResponsePayload
    public AvailableSearchersResult availableSearchers(@RequestPayload AvailableSearchersRequest req) {
        log.debug("List searchers request received for ident '" + req.getIdent() + "'.");
        // The ident is passed on as received and is null when the element is missing from the
        // payload.
        IdentInfo info = searchService.createIdentInfo(req.getIdent(), true);
        return new AvailableSearchersResult(info);
    }

    @PayloadRoot(namespace = JellyfishXMLNameSpace.URI, localPart = "searchRequest")
    @ResponsePayload
    public SearchResult search(@RequestPayload SearchRequest req) throws InvalidQueryException, SearchException {
        log.debug("Request received from ident '" + req.getIdent() + "' and searcher id '" + req.getSearcherId() + "'.");
        // Unlike REST, the parameters arrive already typed and are wrapped directly, with no
        // decoding step. A null params list, when the element is missing, is passed to Query as it
        // is.
        Query q = new Query(req.getParams());
        // Ident and searcher are passed as given; there is no default-ident or default-searcher
        // variant as REST has.
        SearchResult res = searchService.search(q, req.getIdent(), req.getSearcherId());
        // Logging follows the search, so an InvalidQueryException or SearchException leaves the
        // search unlogged and propagates out of the endpoint.
        requestLogger.logSearch(req.getIdent(), req.getSearcherId(), q, res);
        return res;
    }
}
