/*
 * Wires a RequestHandler with three components, keyed "search", "formvalues" and "suggest": two
 * searchers that differ only in the client factory passed in, and one suggester.
 */
package com.gardetix.solr.usb.factory;

import com.gardetix.jellyfish.solr.usb.factory.FormValuesClientFactory;
import com.gardetix.jellyfish.solr.usb.factory.SearchClientFactory;
import com.gardetix.solr.usb.CommandLineComponent;
import com.gardetix.solr.usb.RequestHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;

public class RequestHandlerFactory {
	/**
	 * The two factories are shared across all instances; the searcher factory has no fields and
	 * the suggester factory has only constants, so sharing them carries no state between calls.
	 */
	private static final CommandLineSearcherFactory searcherFactory = new CommandLineSearcherFactory();
	private static final CommandLineSuggesterFactory suggesterFactory = new CommandLineSuggesterFactory();
	private static final String SEARCH_COMPONENT_NAME = "search";
	private static final String FORMVALUES_COMPONENT_NAME = "formvalues";
	private static final String SUGGEST_COMPONENT_NAME = "suggest";
	
	public RequestHandler getConfiguredRequestHandler() throws JAXBException, IOException {
		Map<String, CommandLineComponent> components = new HashMap<String, CommandLineComponent>();
		// Any JAXBException or IOException from building a component propagates, so no handler is
		// returned with only some components.
		components.put(SEARCH_COMPONENT_NAME, searcherFactory.getConfiguredCommandLineSearcher(new SearchClientFactory()));
		components.put(FORMVALUES_COMPONENT_NAME, searcherFactory.getConfiguredCommandLineSearcher(new FormValuesClientFactory()));
		components.put(SUGGEST_COMPONENT_NAME, suggesterFactory.getConfiguredCommandLineSuggester());
		return new RequestHandler(components);
	}
}
