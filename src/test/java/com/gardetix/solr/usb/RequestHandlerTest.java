/*
 * Builds the console program's RequestHandler once, after the test Solr is up, and sends it
 * request strings of the form component/key=value&key=value. Every test checks the returned
 * string, which is either an XML answer or a plain error message. Errors come back as text and are
 * never thrown.
 */
package com.gardetix.solr.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.solr.TestSolrHome;
import com.gardetix.solr.usb.factory.RequestHandlerFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console program's requests, through the handler its factory builds, as SearchApp runs them.
 */
public class RequestHandlerTest {

	private static RequestHandler handler;

	@BeforeClass
	public static void start() throws Exception {
		// The server has to be running before the factory builds the handler that queries it.
		TestSolrHome.server();
		handler = new RequestHandlerFactory().getConfiguredRequestHandler();
	}

	private static void assertContains(String out, String... parts) {
		for (String part : parts) {
			assertTrue(part + " not in " + out, out.contains(part));
		}
	}

	@Test
	public void searchGivesMappedHighlightedDocumentsFacetsAndSortOptions() {
		// The answer uses mapped field names, so title_s appears as title (checked absent below),
		// and the highlighted copy appears as title_highlighted.
		String out = handler.handleRequest("search/q=lubrication");

		assertContains(out, "<numberOfHits>2</numberOfHits>", "<field name=\"title\">Lubrication guide</field>",
				"<field name=\"title_highlighted\">&lt;em&gt;Lubrication&lt;/em&gt; guide</field>",
				"<ns2:displayName>system_component</ns2:displayName>", "<ns2:displayName>file size</ns2:displayName>",
				"<displayName>newest first</displayName>");
		assertFalse(out, out.contains("name=\"title_s\""));
	}

	@Test
	public void facetSelectionSortingAndPagingNarrowAndOrderTheDocuments() {
		// A facet value given as a parameter narrows the six documents to the single video.
		String videos = handler.handleRequest("search/mediatype=video");
		assertContains(videos, "<numberOfHits>1</numberOfHits>", "Seal installation video");

		// numberOfHits counts all 6 documents while hits=2 limits the page. The assertions require
		// Spherical roller bearings before Schmierstoffe and no seal video on the page.
		String page = handler.handleRequest("search/sort=filesize_f:DESCENDING&amp;offset=1&hits=2");
		assertContains(page, "<numberOfHits>6</numberOfHits>");
		int spherical = page.indexOf("Spherical roller bearings");
		int lubricants = page.indexOf("Schmierstoffe");
		assertTrue(page, spherical > 0 && lubricants > spherical);
		assertFalse(page, page.contains("Seal installation video"));
	}

	@Test
	public void formvaluesGivesOnlyTheFacetsAndWantsGenerate() {
		// formvalues gives the hit count and facets but no document fields.
		String out = handler.handleRequest("formvalues/generate=true");
		assertContains(out, "<numberOfHits>6</numberOfHits>", "<ns2:displayName>industry</ns2:displayName>");
		assertFalse(out, out.contains("<field "));

		// Any generate value other than true gives this error text.
		assertEquals("Error: call formvalues as \"formvalues/generate=true\"", handler.handleRequest("formvalues/generate=false"));
	}

	@Test
	public void suggestCompletesFromTheLanguagesDictionary() {
		// Without lang the English dictionary is used. The exact newline and two-space indent are
		// part of the answer.
		assertEquals("<list>\n  <suggestion>bearing</suggestion>\n  <suggestion>bearings</suggestion>\n</list>",
				handler.handleRequest("suggest/q=bear"));
		assertContains(handler.handleRequest("suggest/q=schmier&lang=de"), "<suggestion>schmierfett</suggestion>", "<suggestion>schmierstoffe</suggestion>");
		// A German prefix finds nothing in the English dictionary, so the answer is an empty list,
		// not an error.
		assertEquals("<list/>", handler.handleRequest("suggest/q=schmier&lang=en"));
		assertEquals("Illegal argument. Parameter \"q\" must be supplied", handler.handleRequest("suggest/lang=en"));
		assertEquals("Illegal argument. No suggester found for the requested language: \"fi\"", handler.handleRequest("suggest/q=a&lang=fi"));
	}

	@Test
	public void malformedRequestsAreAnsweredWithTheirError() {
		// An unknown component name, an empty query part and a key with no value each have their
		// own message.
		assertContains(handler.handleRequest("find/q=x"), "Illegal argument. Request must start with the name of a component");
		assertContains(handler.handleRequest("search/"), "Illegal argument. Request must contain a query part");
		assertContains(handler.handleRequest("search/q="), "Illegal argument. query must be formatted as key1=value1&key2=value2");
	}
}
