/*
 * Answers a search request string. It unescapes XML entities, parses the string into a Query with
 * the inherited parser, and runs the Query through the JellyfishSearcher against the embedded Solr
 * client. The resulting SearchResult is then marshalled to XML text with the supplied JAXB
 * Marshaller. The client is kept so it can be shut down when the application ends.
 */
package com.gardetix.solr.usb;

import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.domain.SearchException;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.SearcherConfigException;
import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.solr.SolrEmbeddedSearchClient;
import com.gardetix.jellyfish.webservice.JellyfishSearcher;

import java.io.StringWriter;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.lang.StringEscapeUtils;

public class CommandLineSearcher extends CommandLineComponent {

	private final SolrEmbeddedSearchClient searchClient;
	JellyfishSearcher searcher;
	
	private final Marshaller marshaller;

	public CommandLineSearcher(SolrEmbeddedSearchClient searchClient, JellyfishSearcher searcher, Marshaller marshaller) {
		this.searchClient = searchClient;
		this.searcher = searcher;
		this.marshaller = marshaller;
	}

	@Override
	public String search(String query) throws JAXBException, SearchException, SearcherConfigException, ClientException {
		StringWriter sw = new StringWriter();
		// The same Marshaller instance is reused for every request, writing into a fresh
		// StringWriter each time.
		marshaller.marshal(getSearchResult(query), sw);
		return sw.toString();
	}
	
	public SearchResult getSearchResult(String query) throws SearchException, SearcherConfigException, ClientException {
		// XML entities are unescaped before parsing, so "&amp;" separates parameters just like
		// "&": "q=a&amp;lang=sv" gives two parameters.
		query = StringEscapeUtils.unescapeXml(query);
		Query q = parseParams(query);

		return searcher.search(q, searchClient);
	}

    /**
     * RequestHandler.shutdown calls this for every searcher component when the application stops.
     */
    public void shutdown() {
        searchClient.shutdown();
    }

}
