package com.gardetix.solr.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.solr.TestSolrHome;
import com.gardetix.solr.usb.factory.RequestHandlerFactory;

import org.junit.BeforeClass;
import org.junit.Test;

public class RequestHandlerTest {

	private static RequestHandler handler;

	@BeforeClass
	public static void start() throws Exception {
		TestSolrHome.server();
		handler = new RequestHandlerFactory().getConfiguredRequestHandler();
	}

	@Test
	public void search() {
		String out = handler.handleRequest("search/q=bearings");
		assertTrue(out, out.contains("numberOfHits>3<"));
	}

	@Test
	public void suggest() {
		String out = handler.handleRequest("suggest/q=be");
		assertTrue(out, out.contains("<suggestion>bearing</suggestion>"));
	}

	@Test
	public void formvalues() {
		String out = handler.handleRequest("formvalues/generate=true");
	}
}
