package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.AbstractSearchClientFactory;
import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.core.ClientInitActions;
import com.gardetix.jellyfish.features.SearchFeature;
import com.gardetix.jellyfish.pagination.ScrollingPaginationFeature;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.solr.documents.SolrDocumentsFeature;

import java.net.URL;
import java.util.List;

/**
 * Factory for Solr configured instaces of SearchClient.
 */
@Deprecated
public class SolrSearchClientFactory extends AbstractSearchClientFactory<SolrSearchClient, SolrSearchConfiguration> {

	static {
		// These instances are created once at class load and added to DEFAULT_FEATURES, so
		// everyone using that list shares them.
		BasicQueryFeature queryF = new BasicQueryFeature();
		queryF.setParamName("q");
		DEFAULT_FEATURES.add(queryF);

		SolrDocumentsFeature docs = new SolrDocumentsFeature();
		docs.setReturnAllFields(true);
		DEFAULT_FEATURES.add(docs);

		// Pagination marks the document lists that exist when it runs, so it follows the documents.
		ScrollingPaginationFeature pag = new ScrollingPaginationFeature();
		pag.setHitsParamName("hits");
		DEFAULT_FEATURES.add(pag);
	}


	/**
	 * Creates a new instace of SolrSearchClientFactory that will
	 * assing <code>solrServerUrl</code> to any SearchClient it creates,
	 * and assign the client the default features.
	 *
	 * @param solrServerUrl The full URL to the Solr-server to connect to (including core if not default).
	 *                      Ie: {@code http://localhost:8983/solr/myCore}
	 */
	public SolrSearchClientFactory(URL solrServerUrl) {
		// Only the server URL is set. The rest of the configuration keeps its defaults.
		this.conf = new SolrSearchConfiguration();
		this.conf.setServerUrl(solrServerUrl.toString());
	}

	/**
	 * Creates a new instace of SolrSearchClientFactory that will
	 * assing <code>conf</code> to any SearchClient it creates,
	 * and assign default features to the client.
	 *
	 * @param conf  A {@link SolrSearchConfiguration} object
	 */
	public SolrSearchClientFactory(SolrSearchConfiguration conf) {
		this.conf = conf;
	}

	/**
	 * Creates a new instace of SolrSearchClientFactory that will
	 * assing <code>conf</code> to any SearchClient it creates,
	 * and assing any SearchClient it generates the corresponding <code>features</code> list.
	 *
	 * @param conf  A {@link SolrSearchConfiguration} object
	 * @param features The feature list to assign SearchClient instances
	 *
	 */
	public SolrSearchClientFactory(SolrSearchConfiguration conf, List<SearchFeature> features) {
		this.conf = conf;
		this.features = features;
	}

	@Override
	public SolrSearchClient getSearchClient(ClientInitActions actions) throws ClientException {
		// Each call builds a new client, but all clients share this factory's configuration object
		// and feature list.
		SolrSearchClient out = new SolrSearchClient();
		out.setConfiguration(conf);
		out.setSearchFeatures(features);
		// Init actions run last, after the configuration and features are in place.
		runInitActions(out, actions);
		return out;

	}


}
