/*
 * Builds embedded search clients over the shared test server from TestSolrHome, plus a
 * SearchParameters builder used by every test. Features run in list order, and standard puts
 * query, documents and pagination ahead of the test's own features. Each call makes a new client,
 * but all of them share the single server.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.SearchFeature;
import com.gardetix.jellyfish.pagination.BasicPaginationFeature;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.solr.documents.SolrDocumentsFeature;
import com.gardetix.jellyfish.solr.facets.StringFacetFeature;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Search clients over the test Solr, configured as the programs configure theirs.
 */
public final class TestClients {

	private TestClients() {
	}

	/** A client with exactly these features. */
	public static SolrEmbeddedSearchClient embedded(SearchFeature... features) throws Exception {
		SolrEmbeddedSearchClient client = new SolrEmbeddedSearchClient(TestSolrHome.server());
		// The list is copied into an ArrayList because standard appends through getSearchFeatures,
		// and the fixed-size list from Arrays.asList would reject addAll.
		client.setSearchFeatures(new ArrayList<SearchFeature>(Arrays.asList(features)));
		return client;
	}

	/** A client with a query feature, all document fields and pagination, then these features. */
	public static SolrEmbeddedSearchClient standard(SearchFeature... features) throws Exception {
		SolrEmbeddedSearchClient client = embedded(new BasicQueryFeature(), documents(), new BasicPaginationFeature());
		client.getSearchFeatures().addAll(Arrays.asList(features));
		return client;
	}

	public static SolrDocumentsFeature documents() {
		SolrDocumentsFeature docs = new SolrDocumentsFeature();
		// All fields come back, so tests can read id and other fields without listing them.
		docs.setReturnAllFields(true);
		return docs;
	}

	public static StringFacetFeature facet(String field) {
		StringFacetFeature facet = new StringFacetFeature();
		facet.setField(field);
		// The display name is the field name, and tests refer to the facet and its request
		// parameter as facet_ plus the field.
		facet.setDisplayName(field);
		return facet;
	}

	/**
	 * Takes alternating names and values; a repeated name adds another value, as in params("term",
	 * "a", "term", "b"), and an odd count throws ArrayIndexOutOfBoundsException on the last name.
	 */
	public static SearchParameters params(String... nameValues) {
		SearchParameters p = new SearchParameters();
		for (int i = 0; i < nameValues.length; i += 2) {
			p.addParameter(nameValues[i], nameValues[i + 1]);
		}
		return p;
	}
}
