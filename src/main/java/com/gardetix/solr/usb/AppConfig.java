/*
 * Loads config.properties from the classpath once, at class initialization, into one static
 * Properties object that every getter reads. The Solr home is resolved on first request and then
 * cached. A system property wins. Otherwise the comma-separated candidates from the file are tried
 * in order, and the first existing one is used in canonical form. The dictionaries directory is
 * built on top of that home.
 */
package com.gardetix.solr.usb;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppConfig {

	private static final Logger logger = LoggerFactory.getLogger(AppConfig.class);
	
    private static final Properties props = new Properties();

    private static final String SOLR_HOME_PROPERTY = "solr.solr.home";
    private static final String QC_DICTS_DIR_PROPERTY = "qc.dicts.dir";
    private static final String SOLR_CORE_PROPERTY = "solr.core";
    private static final String PROPERTY_FILE = "config.properties";
    private static String solrHome = null;
    
    static {
        try {
            // An IOException is only logged, so the class still initializes, and getters return
            // null for keys that were not read.
            props.load(AppConfig.class.getClassLoader().getResourceAsStream(PROPERTY_FILE));
        } catch (IOException ex) {
            logger.error("error loading properties",ex);
        }
    }

    public static String getProperty(String key) {
        return props.getProperty(key);
    }

    public static String getSolrHome() throws IOException {
    	// A failed resolution throws and leaves solrHome null, so the next call tries again.
    	if (solrHome == null) {
    		solrHome = resolveSolrHome();
    	}
    	return solrHome;
    }
    
    private static String resolveSolrHome() throws IOException {
		// The system property is returned as given, without an existence check or
		// canonicalization.
		if (System.getProperties().containsKey(SOLR_HOME_PROPERTY)) {
			return System.getProperty(SOLR_HOME_PROPERTY);
		}
		// Candidates are not trimmed. With "a,b" where only b exists, the canonical path of b is
		// returned, and " b" would be checked with its leading space.
		String[] solrHomes = props.getProperty(SOLR_HOME_PROPERTY).split(",");
		for (String home : solrHomes) {
			File file = new File(home);
			if (Files.exists(file.toPath())) {
				logger.info("resolved solr home directory to " + file.getCanonicalPath());
				return file.getCanonicalPath();
			}
		}
		throw new IllegalArgumentException("could not find solr home directory: " + props.getProperty(SOLR_HOME_PROPERTY));
    }

    public static String getDictsDir() throws IOException {
		String dictsDir = props.getProperty(QC_DICTS_DIR_PROPERTY);
		// Home "/opt/solr" and property "dicts" give "/opt/solr/dicts".
		String fullPath = getSolrHome() + "/" + dictsDir;
		logger.info("resolved dicts dir to " + dictsDir);
    	return fullPath;
    }

	public static String getSolrCore() {
		return props.getProperty(SOLR_CORE_PROPERTY);
	}
	
}
