/*
 * Builds a CommandLineSearcher that pairs a search client from the given factory with a new
 * JellyfishSearcher and a JAXB marshaller for SearchResult, so the client choice is the only thing
 * that differs between searchers built here.
 */
package com.gardetix.solr.usb.factory;

import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.solr.SolrEmbeddedSearchClient;
import com.gardetix.jellyfish.solr.usb.factory.SearchClientFactory;
import com.gardetix.jellyfish.webservice.JellyfishSearcher;
import com.gardetix.solr.usb.CommandLineSearcher;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class CommandLineSearcherFactory {
	
	public CommandLineSearcher getConfiguredCommandLineSearcher(SearchClientFactory factory) throws JAXBException, IOException {
		SolrEmbeddedSearchClient searchClient = factory.getConfiguredClient();
		// Each call creates its own JAXB context and marshaller, so every returned searcher owns a
		// separate marshaller.
		JAXBContext jaxbContext = JAXBContext.newInstance(SearchResult.class);
		Marshaller marshaller = jaxbContext.createMarshaller();
		// Formatted output makes marshalled SearchResult XML indented across lines.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		return new CommandLineSearcher(searchClient, new JellyfishSearcher(), marshaller);
	}
}
