/*
 * Builds an embedded Solr client for form-value generation: it adds a check that the request
 * carries generate=true, a static option fixing q to *:*, and the base factory's facets. It leaves
 * out the base factory's documents, pagination, query fields, phrase fields and sortings.
 */
package com.gardetix.jellyfish.solr.usb.factory;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrEmbeddedSearchClient;
import com.gardetix.jellyfish.solr.StaticOptionsFeature;
import com.gardetix.solr.usb.factory.SolrEmbeddedServerSingletonFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FormValuesClientFactory extends SearchClientFactory{

	@Override
	public SolrEmbeddedSearchClient getConfiguredClient() throws IOException {
		SolrEmbeddedSearchClient client = new SolrEmbeddedSearchClient(SolrEmbeddedServerSingletonFactory.getInstance());
		addSyntaxCheck(client);
		addStaticOptions(client);
		addFacets(client);
		return client;
	}
	
	@Override
	protected void addStaticOptions(SolrEmbeddedSearchClient client){
		StaticOptionsFeature staticOptions = new StaticOptionsFeature();
		Map<String, String> params = new HashMap<>();
		params.put("q", "*:*");
		staticOptions.setOptionsMap(params);
		client.getSearchFeatures().add(staticOptions);
	}
	
	private void addSyntaxCheck(SolrEmbeddedSearchClient client) {
		client.getSearchFeatures().add(new SyntaxCheckFeature());
	}
	
	public class SyntaxCheckFeature implements QueryModifier<Query>{

		private static final String GENERATE_PARAM = "generate";
		private final static String EX_MSG = "call formvalues as \"formvalues/generate=true\"";
		
		@Override
		public void modifyQuery(Query query, SearchParameters params)
				throws SearchException {
			// hasParameter is tested first so getFirst is only called when the parameter exists;
			// any value other than "true" fails the request.
			if(!params.hasParameter(GENERATE_PARAM) || !params.getFirst(GENERATE_PARAM).equals("true")){
				throw new SearchException(EX_MSG);
			}
			// The flag is removed once checked, so it is no longer among the parameters.
			params.removeParameter(GENERATE_PARAM);
		}
		
	}

}
