/*
 * Checks that SolrSearchClientFactory builds clients over HTTP, using the served Solr from
 * TestSolrHome, and how clients and the factory report an unreachable Solr.
 */
package com.gardetix.jellyfish.solr;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;

import com.gardetix.jellyfish.core.AvailabilityStatus;
import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.core.ClientInitActions;
import com.gardetix.jellyfish.core.QueryResult;

import java.net.URL;

import org.junit.Test;

public class SolrSearchClientTest {

	@Test
	public void factoryClientSearchesOverHttpWithDocumentsAndPagination() throws Exception {
		SolrSearchClient client = new SolrSearchClientFactory(new URL(TestSolrHome.httpUrl()))
				.getSearchClient(ClientInitActions.INIT_AND_CHECK_AVAILABILITY);
		// A page size of 4 over 6 hits needs ceil(6/4) = 2 pages, which gives the two pagination
		// entries checked below.
		QueryResult result = client.search(params("q", "*:*", "hits", "4"));

		assertEquals(AvailabilityStatus.OK, client.checkAvailability());
		assertEquals(6, result.getNumberOfHits());
		assertEquals(4, result.getDocuments().size());
		assertEquals(2, result.getPagination().getPaginationList().size());
	}

	@Test
	public void aSolrThatDoesNotAnswerIsDown() throws Exception {
		// Nothing is expected to answer on this port, so every request fails.
		SolrSearchClientFactory factory = new SolrSearchClientFactory(new URL("http://127.0.0.1:1/solr/usb"));

		// Without the availability check the factory still returns a client, and that client
		// reports DOWN when asked.
		assertEquals(AvailabilityStatus.DOWN, factory.getSearchClient(ClientInitActions.INIT_AND_DO_NOT_CHECK_AVAILABILITY).checkAvailability());
		try {
			factory.getSearchClient(ClientInitActions.INIT_AND_CHECK_AVAILABILITY);
			// AssertionError is not a ClientException, so it escapes the catch and fails the test
			// when the factory does not throw.
			throw new AssertionError("no ClientException");
		} catch (ClientException expected) {
		}
	}
}
