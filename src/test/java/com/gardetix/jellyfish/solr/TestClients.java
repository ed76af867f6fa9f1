package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.features.SearchFeature;
import com.gardetix.jellyfish.pagination.BasicPaginationFeature;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.solr.documents.SolrDocumentsFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search clients over the test Solr, configured as the programs configure theirs: a query
 * feature, all document fields, pagination, then the given features.
 */
public final class TestClients {

	private TestClients() {
	}

	public static SolrEmbeddedSearchClient embedded(SearchFeature... features) throws Exception {
		SolrEmbeddedSearchClient client = new SolrEmbeddedSearchClient(TestSolrHome.server());
		client.setSearchFeatures(features(features));
		return client;
	}

	public static List<SearchFeature> features(SearchFeature... features) {
		List<SearchFeature> out = new ArrayList<SearchFeature>();
		out.add(new BasicQueryFeature());
		SolrDocumentsFeature docs = new SolrDocumentsFeature();
		docs.setReturnAllFields(true);
		out.add(docs);
		out.add(new BasicPaginationFeature());
		out.addAll(Arrays.asList(features));
		return out;
	}
}
