/*
 * Runs end-to-end searches against the shared test index through TestClients.standard, where
 * "bearings" matches three documents and "lubrication" two. Beyond plain searches, it runs a
 * federated search over two clients that share one query. It also turns click-logging URLs built
 * for a result back into click events through the same EventFactory. Each test builds its own
 * client, so no state passes between tests.
 */
package com.gardetix.jellyfish.core;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.federate.FederatedClientConfig;
import com.gardetix.jellyfish.federate.FederatedQueryResult;
import com.gardetix.jellyfish.federate.FederatedSearchClient;
import com.gardetix.jellyfish.logging.ClickLoggingUrlBuilder;
import com.gardetix.jellyfish.logging.ClickLoggingUrlRewriter;
import com.gardetix.jellyfish.logging.EventFactory;
import com.gardetix.jellyfish.logging.events.ClickEvent;
import com.gardetix.jellyfish.solr.TestClients;
import com.gardetix.jellyfish.user.SearchUserSetterFeature;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class SearchPipelineTest {


	@Test
	public void searchRunsTheFeaturesOfTheClient() throws Exception {
		// With hits set to 2, the total still counts all three matches while only two documents
		// come back, so the hit count and the page size are checked separately.
		QueryResult result = TestClients.standard().search(params("q", "bearings", "hits", "2"));

		assertEquals(3, result.getNumberOfHits());
		assertEquals(2, result.getDocuments().size());
		assertEquals(2, result.getPagination().getHitsPerPage());
		assertNotNull(result.getDocuments().get(0).getField("title_t"));
	}

	@Test(expected = RequiredParameterMissingException.class)
	public void searchWithoutTheQueryFails() throws Exception {
		TestClients.standard().search(params("hits", "2"));
	}

	@Test
	public void federatedSearchAsksEachClientAndKeepsItsQuery() throws Exception {
		// Both configs wrap the same standard client, so both results come from identical
		// searches; only the second lists "user" as its third argument.
		FederatedClientConfig main = new FederatedClientConfig(TestClients.standard(), null, null);
		FederatedClientConfig other = new FederatedClientConfig(TestClients.standard(), null, Arrays.asList("user"));
		FederatedSearchClient client = new FederatedSearchClient();
		client.setClients(Arrays.asList(main, other));
		client.setMainClient(main);
		client.setSearchFeatures(Arrays.<com.gardetix.jellyfish.features.SearchFeature>asList(new SearchUserSetterFeature()));

		FederatedQueryResult result = client.search(params("q", "lubrication", "user", "anna"));

		// Two results are expected, one per config, yet the hit count is 2 and not 4, so the
		// federated count is not the sum of the two clients' counts.
		assertEquals(2, result.getResults().size());
		assertEquals(2, result.getNumberOfHits());
		// SearchUserSetterFeature, set as a search feature of the federated client, must have put
		// the user parameter onto the query the result reports.
		assertEquals("anna", result.getQuery().getUser().getUsername());
	}

	@Test
	public void clickUrlsOfASearchBecomeClickEvents() throws Exception {
		EventFactory factory = new EventFactory();
		ClickLoggingUrlBuilder clicks = new ClickLoggingUrlBuilder(factory);
		// The builder takes the target URL from url_t and also puts the title_s field into the
		// click URL it writes.
		clicks.setUrlField("url_t");
		clicks.getDocumentFields().add("title_s");
		QueryResult result = TestClients.standard(clicks).search(params("q", "lubrication"));

		String clickUrl = result.getDocuments().get(0).getField("clickurl").getValue();
		assertTrue(clickUrl, clickUrl.startsWith("/click?"));
		// The query string of the click URL is split by hand into a multimap of decoded values,
		// shaped like the parameters of an incoming click request.
		Multimap<String, String> request = ArrayListMultimap.create();
		for (String pair : clickUrl.substring("/click?".length()).split("&")) {
			// The limit of 2 keeps a value that itself contains "=" whole.
			String[] kv = pair.split("=", 2);
			request.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		ClickEvent click = factory.newClickEvent(new Date(), request);

		assertEquals(result.getDocuments().get(0).getField("url_t").getValue(), click.getClickProperties().getClickTargetUrl());
		// The first document is hit 1, so hit numbers count from one. The search event inside the
		// click still holds the hit total of 2 and the original q.
		assertEquals(1, click.getClickProperties().getHitNumber());
		assertEquals(2, click.getClickProperties().getSearchEvent().getNumberOfHits());
		assertEquals("lubrication", click.getClickProperties().getSearchEvent().getSearchParameters().getFirst("q"));
	}

	@Test
	public void clickUrlRewriterPassesOverDocumentsWithoutTheUrlField() throws Exception {
		// Built with no settings, the rewriter leaves the first document without a clickurl field,
		// as the test expects for documents lacking its URL field.
		QueryResult result = TestClients.standard(new ClickLoggingUrlRewriter()).search(params("q", "lubrication"));

		assertNull(result.getDocuments().get(0).getField("clickurl"));
	}
}
