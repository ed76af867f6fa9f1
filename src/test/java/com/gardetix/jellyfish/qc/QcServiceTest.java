/*
 * Checks the query-completion web service by sending GET requests through TestWebApp and matching
 * their status and body text, plus two completers built directly. The c parameter picks a
 * completer, the extension of suggest picks the output format, and /reload reloads one collection.
 * assertAnswer passes the body as the failure message, so a failed check shows what came back.
 */
package com.gardetix.jellyfish.qc;

import static com.gardetix.jellyfish.webservice.TestWebApp.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardetix.jellyfish.qc.dictionary.CsvDictionaryCompleter;
import com.gardetix.jellyfish.qc.solr.SolrCompleter;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;
import com.gardetix.jellyfish.solr.TestSolrHome;
import com.gardetix.jellyfish.webservice.TestWebApp.Answer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/**
 * The query-completion service through the servlets of web.xml, with the completers of the
 * repo's qc-home/jellyfish/jellyfish-qc.xml.
 */
public class QcServiceTest {

	private static void assertAnswer(String path, int status, String body) throws Exception {
		Answer answer = get(path);
		assertEquals(answer.text(), status, answer.status);
		assertTrue(answer.text(), answer.text().contains(body));
	}

	@Test
	public void eachCompleterKindSuggests() throws Exception {
		// Without c a completer still answers. The query is echoed as sent (BEA) while the labels
		// are lowercase, so matching does not depend on case.
		assertAnswer("/qc/suggest.json?q=BEA", 200, "{\"query\":\"BEA\",\"suggestions\":[{\"label\":\"bearing\"},{\"label\":\"bearing maintenance\"}]}");
		assertAnswer("/qc/suggest.json?q=bea&c=suggester", 200, "[{\"label\":\"bearing\"},{\"label\":\"bearings\"}]");
		// %20 decodes to a space, so the csv completer receives the two-word query.
		assertAnswer("/qc/suggest.json?q=ball%20bearing&c=csv", 200, "[{\"label\":\"Ball bearings\"}]");
		assertAnswer("/qc/suggest.json?q=bea&c=dictionary", 200, "[{\"label\":\"bearing\",\"category\":\"products\"},"
				+ "{\"label\":\"ball bearing\",\"category\":\"products\"},{\"label\":\"roller bearing\",\"category\":\"products\"}]");
		// Solr suggestions are checked as a set, so their order does not matter: each label must
		// be one of two titles and carry the type Document.
		JsonNode solr = new ObjectMapper().readTree(get("/qc/suggest.json?q=bea&c=solr").body).get("suggestions");
		assertEquals(2, solr.size());
		for (JsonNode s : solr) {
			assertTrue(s.toString(), s.get("label").asText().matches("(Spherical roller bearings|Ball bearing catalogue)"));
			assertEquals("Document", s.get("type").asText());
		}
		// Each federated suggestion names its source, so the label seal appears once for each
		// completer that offered it.
		assertAnswer("/qc/suggest.json?q=sea&c=federated", 200,
				"[{\"label\":\"seal\",\"source\":\"words\"},{\"label\":\"seal\",\"source\":\"dictionary\",\"category\":\"products\"}]");
	}

	@Test
	public void eachFormatAndTheHitsParameter() throws Exception {
		// hits=1 cuts the list to one label, and the list format gives plain strings rather than
		// objects.
		assertAnswer("/qc/suggest.list?q=bea&hits=1", 200, "[\"bearing\"]");
		// The opensearch form is a two-item array: the query first, then the labels.
		assertAnswer("/qc/suggest.opensearch?q=bea", 200, "[\"bea\",[\"bearing\",\"bearing maintenance\"]]");
		// jQuery.cb_1 is accepted and wraps the JSON, while a callback containing parentheses is
		// refused with status 500.
		assertAnswer("/qc/suggest.jsonp?q=bea&callback=jQuery.cb_1", 200, "jQuery.cb_1({\"query\":\"bea\"");
		assertAnswer("/qc/suggest.jsonp?q=bea&callback=a(b)", 500, "Invalid callback parameter");
		// A format with no view, xml here, gets status 412.
		assertAnswer("/qc/suggest.xml?q=bea", 412, "No such view");
	}

	@Test
	public void requestsWithoutQueryOrCollectionAreRefused() throws Exception {
		assertAnswer("/qc/suggest.json", 412, "Missing query for query parameter, q");
		assertAnswer("/qc/suggest.json?q=a&c=nosuch", 412, "Missing completer for collection, nosuch");
	}

	@Test
	public void csvDictionaryTakesRowsWithoutLabelsAndKeepsItsEntriesWhenAReloadFails() throws Exception {
		File csv = File.createTempFile("dictionary", ".csv");
		// The gear row has one column only, with no weight or label; with useLabels on, its
		// suggestion falls back to the word itself, while seal's third column makes its label
		// Seals.
		Files.write(csv.toPath(), Arrays.asList("gear", "seal,5,Seals"), StandardCharsets.UTF_8);
		CsvDictionaryCompleter<Suggestion> dictionary = new CsvDictionaryCompleter<Suggestion>();
		dictionary.setFilename(csv.getPath());
		dictionary.setUseLabels(true);
		dictionary.load();
		assertEquals("gear", ((Suggestion) dictionary.lookup("gear", new HashMap<String, String[]>()).get(0)).getSuggestion());

		// Deleting the file makes the second load throw IOException. The catch then shows that the
		// entries from the first load remain, so a failed reload does not empty the completer.
		csv.delete();
		try {
			dictionary.load();
			// Reached only if the second load does not throw.
			throw new AssertionError("no exception");
		} catch (IOException e) {
			assertEquals("Seals", ((Suggestion) dictionary.lookup("seal", new HashMap<String, String[]>()).get(0)).getSuggestion());
		}
	}

	@Test
	public void solrCompleterWithoutFieldMappingsStarts() throws Exception {
		// No field mappings are set, yet init must still succeed, and a lookup returns the title_s
		// value of document id:5.
		SolrCompleter solr = new SolrCompleter();
		solr.setSolrUrl(TestSolrHome.httpUrl());
		solr.setSuggestionField("title_s");
		solr.init();

		assertEquals("Seal installation video", solr.lookup("id:5", new HashMap<String, String[]>()).get(0).getSuggestion());
	}

	@Test
	public void reloadReloadsOnlyReloadableCollections() throws Exception {
		// The csv collection reloads from its file and then answers seal with Seals.
		assertEquals(200, get("/reload?c=csv").status);
		assertAnswer("/qc/suggest.json?q=seal&c=csv", 200, "[{\"label\":\"Seals\"}]");
		// The Solr completer is refused with status 406 as not reloadable, as is an unknown
		// collection; apostrophes appear as &apos; in the body.
		assertAnswer("/reload?c=solr", 406, "Completer for collection &apos;solr&apos; is not reloadable");
		assertAnswer("/reload?c=nosuch", 406, "Invalid collection, nosuch");
	}
}
