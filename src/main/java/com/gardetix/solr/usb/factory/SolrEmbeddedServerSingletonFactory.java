/*
 * Lazily creates one EmbeddedSolrServer for the Solr home and core named by AppConfig, and returns
 * that same instance from every later getInstance call.
 */
package com.gardetix.solr.usb.factory;

import com.gardetix.solr.usb.AppConfig;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.core.CoreContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolrEmbeddedServerSingletonFactory {
	private final static Logger logger = LoggerFactory.getLogger(SolrEmbeddedServerSingletonFactory.class);

	private static EmbeddedSolrServer server = null;
	private static final String SOLR_HOME_PROPERTY_NAME = "solr.solr.home";
	
	public static EmbeddedSolrServer getInstance() throws IOException {
		// Only the first call pays for loading the core container; if initialization throws,
		// server stays null and the next call tries again.
		if (server == null) {
			server = getInitializedServer();
		}
		return server;
	}
	
	private static EmbeddedSolrServer getInitializedServer() throws FileNotFoundException, IOException {
		String solrDir = AppConfig.getSolrHome();
		logger.debug("setting solr.solr.home to " + solrDir);
		// The property is set before the container is built, so the JVM-wide solr.solr.home
		// matches the directory passed to CoreContainer.
		System.setProperty(SOLR_HOME_PROPERTY_NAME, solrDir);
		logger.info("initializing embedded solr server");
		CoreContainer container = new CoreContainer(solrDir);
		// load() must run before wrapping, so the core named by AppConfig.getSolrCore() is loaded
		// when the server uses it.
		container.load();
		return new EmbeddedSolrServer(container, AppConfig.getSolrCore());
	}
}
