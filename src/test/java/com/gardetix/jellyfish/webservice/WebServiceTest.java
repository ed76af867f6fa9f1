/*
 * Runs the search web service in the shared Jetty server from TestWebApp, which starts on the
 * first call to get or request and then serves every test in this JVM. Each test sends one or more
 * HTTP requests and checks the status and parts of the body, in XML, JSON, Atom, RSS, SOAP or
 * Java-serialized form. Two tests step outside HTTP: one calls RssWriter directly under a changed
 * default locale, and one adds a log appender to capture click events. Both restore that global
 * state in a finally block, so tests that run after them in the same JVM are not affected.
 */
package com.gardetix.jellyfish.webservice;

import static com.gardetix.jellyfish.webservice.TestWebApp.get;
import static com.gardetix.jellyfish.webservice.TestWebApp.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.fields.FieldType;
import com.gardetix.jellyfish.fields.FieldTyperFeature;
import com.gardetix.jellyfish.solr.TestClients;
import com.gardetix.jellyfish.webservice.TestWebApp.Answer;
import com.gardetix.jellyfish.webservice.opensearch.rss.RssWriter;
import com.google.common.collect.ImmutableMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;

import net.logstash.logback.encoder.LogstashEncoder;

import org.junit.Test;
import org.slf4j.LoggerFactory;

/**
 * The search web service through its web.xml and Spring configuration, against the test Solr.
 */
public class WebServiceTest {

	/**
	 * The server's body is the failure message for the status check, so a wrong status shows what
	 * came back. Each part only has to appear somewhere in the text, not in a fixed order.
	 */
	private static void assertContains(Answer answer, int status, String... parts) {
		assertEquals(answer.text(), status, answer.status);
		for (String part : parts) {
			assertTrue(part + " not in " + answer.text(), answer.text().contains(part));
		}
	}

	/**
	 * Wraps the body in a SOAP 1.1 envelope that binds the js prefix, so every element in the body
	 * must use the js: prefix to match the service namespace.
	 */
	private static String soap(String body) {
		return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:js=\"http://www.gardetix.com/jellyfish/searchservice\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>";
	}

	@Test
	public void identsAndTheirSearchers() throws Exception {
		// The idents list names usb and gives documents, in service, as its first searcher.
		assertContains(get("/rest/idents.xml"), 200, "<ident name=\"usb\"><searcher searcherId=\"documents\" inService=\"true\"/>");
		// The JSON form nests the list under ident.searchers, so index 1 is the second searcher
		// (videos, after documents).
		JsonNode searchers = new ObjectMapper().readTree(get("/rest/ident/usb/searchers.json").body);
		assertEquals("videos", searchers.get("ident").get("searchers").get(1).get("searcherId").asText());
	}

	@Test
	public void searchesByIdentAndSearcherInEachFormat() throws Exception {
		// The .java suffix returns the result as a Java-serialized object, so it is read back with
		// ObjectInputStream and cast to SearchResult rather than parsed as text.
		Answer binary = get("/rest/ident/usb/searcher/videos/search.java?q=*:*");
		SearchResult videos = (SearchResult) new ObjectInputStream(new ByteArrayInputStream(binary.body)).readObject();
		assertEquals(1, videos.getNumberOfHits());
		assertEquals("Seal installation video", videos.getDocuments().get(0).getField("title_s").toString());

		// With no searcher in the path, the search runs under the ident alone. The Atom entry
		// carries the id, title, HTML summary and categories of the matching document.
		assertContains(get("/rest/ident/usb/search.atom?q=lubrication"), 200, "<feed xmlns=\"http://www.w3.org/2005/Atom\">",
				"<entry><id>3</id><title>Lubrication guide</title>", "<summary type=\"html\">How to grease bearings and seals</summary>",
				"<categories><string>handbook</string></categories>");
		// Without an ident or searcher in the path the search still runs. The guid and the source
		// url both come from the document's link.
		assertContains(get("/rest/search.rss?q=seal"), 200, "<rss version=\"2.0\">", "<title>Seal installation video</title>",
				"<guid isPermaLink=\"true\">http://docs.example.com/5</guid>", "<source url=\"http://docs.example.com/5\">mp4</source>");
		// The highlighted title is escaped as text inside the field element, which is why the em
		// tags appear as &lt;em&gt;.
		assertContains(get("/rest/search.xml?q=bearings"), 200, "<numberOfHits>3</numberOfHits>",
				"<field name=\"title_t\">Spherical roller &lt;em&gt;bearings&lt;/em&gt;</field>", "<displayName>newest first</displayName>");
		JsonNode json = new ObjectMapper().readTree(get("/rest/search.json?q=bearings").body);
		assertEquals(3, json.get("numberOfHits").asInt());
	}

	@Test
	public void rssDatesAreEnglishWhateverTheDefaultLocale() throws Exception {
		// Builds the result directly from Solr, not through the web app. The typer makes
		// addeddocdatetime_dt a date, parsed with an ISO pattern whose X accepts a zone offset.
		FieldTyperFeature typer = new FieldTyperFeature();
		typer.setTypeMappings(ImmutableMap.of("addeddocdatetime_dt", FieldType.DATE));
		typer.setDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
		QueryResult result = TestClients.standard(typer).search(TestClients.params("q", "id:5"));
		RssWriter rss = new RssWriter();
		// An empty channel mapping means only the item's pubDate, taken from the date field, is
		// written.
		rss.setChannelFields(new HashMap<String, String>());
		rss.setItemFields(ImmutableMap.of("pubDate", "addeddocdatetime_dt"));
		StringWriter xml = new StringWriter();
		// The German locale is set only around toXml and is restored in finally. The English names
		// expected below (Thu, May) show that the RSS date does not follow the default locale.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			rss.toXml(result, xml);
		} finally {
			Locale.setDefault(locale);
		}

		assertTrue(xml.toString(), xml.toString().contains("<pubDate>Thu, 15 May 2014 00:00:00 GMT</pubDate>"));
	}

	@Test
	public void facetSelectionAndPagingComeFromTheUrl() throws Exception {
		// format=pdf selects a facet value from the URL. hits=2 sets the page size and offset=2
		// skips two documents. numberOfHits still counts all 4 pdf matches, not just this page.
		JsonNode json = new ObjectMapper().readTree(get("/rest/search.json?q=*:*&format=pdf&hits=2&offset=2").body);
		assertEquals(4, json.get("numberOfHits").asInt());
		JsonNode docs = json.get("components").get("doclists").get(0);
		assertEquals(2, docs.get("documents").size());
		assertEquals(2, docs.get("pagination").get("offset").asInt());
	}

	@Test
	public void clicksAreLogged() throws Exception {
		// The appender keeps events in memory. Setting INFO on the ClickLogger logger makes sure
		// click events reach it whatever the logging configuration says.
		ListAppender<ILoggingEvent> events = new ListAppender<ILoggingEvent>();
		events.start();
		Logger clicks = (Logger) LoggerFactory.getLogger(ClickLogger.class);
		clicks.setLevel(Level.INFO);
		clicks.addAppender(events);
		try {
			// The click URL is taken from the first document of a real search, so it carries the
			// hit data that the click logger records.
			String clickUrl = new ObjectMapper().readTree(get("/rest/search.json?q=seal").body)
					.get("components").get("doclists").get(0).get("documents").get(0).get("clickurl").asText();
			// A click is answered 204, with no body.
			assertEquals(204, get(clickUrl).status);
		} finally {
			// Detached in finally so later requests do not feed this appender.
			clicks.detachAppender(events);
		}
		// One click gives exactly one event.
		assertEquals(1, events.list.size());
		// The Logstash encoder writes the event as JSON, which exposes the structured fields
		// target and hitNo. It needs the logger context before start, and init binds the output
		// stream before doEncode writes to it.
		LogstashEncoder encoder = new LogstashEncoder();
		encoder.setContext(clicks.getLoggerContext());
		encoder.start();
		ByteArrayOutputStream json = new ByteArrayOutputStream();
		encoder.init(json);
		encoder.doEncode(events.list.get(0));
		JsonNode click = new ObjectMapper().readTree(json.toByteArray());
		assertEquals("http://docs.example.com/5", click.get("target").get(0).asText());
		// The clicked document was documents.get(0), and its hitNo is "1", so hit numbers in the
		// log count from 1.
		assertEquals("1", click.get("hitNo").get(0).asText());
	}

	@Test
	public void badRequestsAndFailuresAnswerWithTheirError() throws Exception {
		// An unknown ident or searcher, or a missing q, is a client error (400) with a message. A
		// query that Solr cannot parse, such as the open parenthesis here, is a 500 with a
		// restError body.
		assertContains(get("/rest/ident/nosuch/search.xml?q=x"), 400, "<message>There is no ident with name 'nosuch'");
		assertContains(get("/rest/ident/usb/searcher/nosuch/search.json?q=x"), 400, "There is no searcher with id 'nosuch'");
		assertContains(get("/rest/search.xml"), 400, "The query (specified by 'q') is null.");
		assertContains(get("/rest/search.xml?q=title_s:("), 500, "<restError");
		// For the .java format the error body is itself a serialized RestError object, not text.
		Answer binary = get("/rest/search.java");
		assertEquals(400, binary.status);
		assertTrue(new ObjectInputStream(new ByteArrayInputStream(binary.body)).readObject() instanceof com.gardetix.jellyfish.webservice.rest.RestError);
	}

	@Test
	public void schemaAndWsdl() throws Exception {
		assertContains(get("/rest/xsd/searchservice.xsd"), 200, "<xs:element name=\"searchRequest\">");
		// An unknown schema name gives 404, not an error body.
		assertEquals(404, get("/rest/xsd/nosuch.xsd").status);
		// The WSDL must contain both operations and an address under /soap/.
		assertContains(get("/soap/searchservice.wsdl"), 200, "<wsdl:operation name=\"search\">",
				"<wsdl:operation name=\"availableIdents\">", "/soap/");
	}

	@Test
	public void soapOperations() throws Exception {
		// SOAP replies bind the service namespace to the ns2 prefix.
		assertContains(request("/soap/", soap("<js:availableIdentsRequest/>")), 200, "<ns2:ident name=\"usb\">");
		assertContains(request("/soap/", soap("<js:availableSearchersRequest><js:ident>usb</js:ident></js:availableSearchersRequest>")), 200,
				"searcherId=\"videos\"");
		// q goes in as a named param with a value element. Searching documents under usb for
		// lubrication gives 2 hits.
		assertContains(request("/soap/", soap("<js:searchRequest><js:ident>usb</js:ident><js:searcherId>documents</js:searcherId>"
				+ "<js:params><js:param name=\"q\"><js:value>lubrication</js:value></js:param></js:params></js:searchRequest>")), 200,
				"<ns2:numberOfHits>2</ns2:numberOfHits>", "Lubrication guide");
	}
}
