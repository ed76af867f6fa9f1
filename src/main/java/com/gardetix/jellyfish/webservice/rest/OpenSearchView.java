package com.gardetix.jellyfish.webservice.rest;

import com.gardetix.jellyfish.webservice.opensearch.OpenSearchWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenSearchView {

	private static Logger logger = LoggerFactory.getLogger(OpenSearchView.class);
	
	private OpenSearchWriter writer;

    /**
     * Setter so the writer can be injected as a bean property.
     */
    public void setOpenSearchWriter(OpenSearchWriter writer) {
        this.writer = writer;
    }
    
}
