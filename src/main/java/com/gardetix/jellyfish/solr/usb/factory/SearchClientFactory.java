/*
 * Assembles the default embedded Solr search client by adding features to its feature list in a
 * fixed order: empty-query handling, basic query, documents with field mapping, pagination,
 * edismax query and phrase fields, static options, sorting and facets. The protected add methods
 * are override points; FormValuesClientFactory replaces getConfiguredClient and addStaticOptions
 * and reuses addFacets. The empty-query feature adds q=*:* when no q was given and removes any q
 * equal to *:* once the result is built. The documents feature lists Solr fields to return and
 * highlight, while the field mapper renames them to API names.
 */
package com.gardetix.jellyfish.solr.usb.factory;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.ResultModifier;
import com.gardetix.jellyfish.fields.FieldMapperFeature;
import com.gardetix.jellyfish.pagination.ScrollingPaginationFeature;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.solr.SolrEmbeddedSearchClient;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.StaticOptionsFeature;
import com.gardetix.jellyfish.solr.documents.FieldData;
import com.gardetix.jellyfish.solr.documents.SolrDocumentsFeature;
import com.gardetix.jellyfish.solr.facets.StaticChoiceFacetFeature;
import com.gardetix.jellyfish.solr.facets.StaticChoiceOption;
import com.gardetix.jellyfish.solr.facets.StringFacetFeature;
import com.gardetix.jellyfish.solr.querymodifier.dismax.StaticPhraseFieldSetter;
import com.gardetix.jellyfish.solr.querymodifier.dismax.StaticQueryFieldSetter;
import com.gardetix.jellyfish.sort.ExtensibleSortFeature;
import com.gardetix.jellyfish.sort.SortOption;
import com.gardetix.jellyfish.sort.SortOrder;
import com.gardetix.solr.usb.factory.SolrEmbeddedServerSingletonFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchClientFactory {
	private static final Logger logger = LoggerFactory.getLogger(SearchClientFactory.class);
	
	public SolrEmbeddedSearchClient getConfiguredClient() throws IOException {
		SolrEmbeddedSearchClient client = new SolrEmbeddedSearchClient(SolrEmbeddedServerSingletonFactory.getInstance());
		
		// Placed first in the list, ahead of the features that read q.
		addEmptyQueryHandling(client);
		addBasicQueryFeature(client);
		
		// Pagination marks the document lists that exist when it runs, so it follows the documents.
		addDocumentsFeature(client);
		addPagination(client);
		
		addQf(client);
		addPf(client);
		addStaticOptions(client);
		addSortings(client);
		addFacets(client);
		
		return client;
	}

	protected void addPagination(SolrEmbeddedSearchClient client) {
		client.getSearchFeatures().add(new ScrollingPaginationFeature());
	}

	protected void addBasicQueryFeature(SolrEmbeddedSearchClient client) {
		client.getSearchFeatures().add(new BasicQueryFeature());
	}

	protected void addQf(SolrEmbeddedSearchClient client) {
		StaticQueryFieldSetter qf = new StaticQueryFieldSetter();
		
		// Each entry is "field^boost" in edismax qf form; a match in title_t weighs 2.0, in
		// ext_descr_t the default 1.0, in data_content_bt only 0.05.
		List<String> queryFields = new ArrayList<String>();
		//query fields with optional boosts
		queryFields.add("publication_number_t^2.0");
		queryFields.add("publication_id_t^2.0");
		queryFields.add("title_t^2.0");
		queryFields.add("lemtitle_t^0.2");
		queryFields.add("ext_descr_t");
		queryFields.add("lemext_descr_t^0.1");
		queryFields.add("data_content_bt^0.05");
		queryFields.add("classification_txt^0.1");
		
		qf.setQueryFields(queryFields);
		client.getSearchFeatures().add(qf);
	}
	
	private void addPf(SolrEmbeddedSearchClient client) {
		StaticPhraseFieldSetter pf = new StaticPhraseFieldSetter();
		
		// Phrase fields carry no boosts, so each gets the default weight.
		List<String> fields = Arrays.asList("title_t", "data_content_bt" ,"ext_descr_t");
		pf.setPhraseFields(fields);
		
		client.getSearchFeatures().add(pf);
	}
	
	/**
	 * Each field is registered twice: as a FieldData telling Solr what to return and whether to
	 * highlight, and as a name-to-API-name mapping; tokenized _t fields are highlighted while the
	 * _s copies give the plain value, e.g. title_t becomes title_highlighted and title_s becomes
	 * title.
	 */
	protected void addDocumentsFeature(SolrEmbeddedSearchClient client) {
		List<FieldData> fields = new ArrayList<>();
		Map<String, String> mappings = new HashMap<>();
		
		addField("url_t", "url", false, fields, mappings);
		addField("title_t", "title_highlighted", true, fields, mappings);
		addField("title_s", "title", false, fields, mappings);
		
		addField("ext_descr_t", "external_asset_description_highlighted", true, fields, mappings);
		addField("ext_descr_s", "external_asset_description", false, fields, mappings);
		
		addField("language_org_ss", "language", false, fields, mappings);
		addField("creationdocdatetime_dt", "initial_publishing_date", false, fields, mappings);
		addField("addeddocdatetime_dt", "last_publishing_date", false, fields, mappings);
		
		addField("publication_number_t", "publication_number_highlighed", true, fields, mappings);
		addField("publication_number_s", "publication_number", false, fields, mappings);
		
		addField("publication_id_t", "publication_id_highlighed", true, fields, mappings);
		addField("publication_id_s", "publication_id", false, fields, mappings);
		
		addField("assettype_s", "publication_type", false, fields, mappings);
		addField("charset_s", "charset", false, fields, mappings);
		addField("mime_s", "mime", false, fields, mappings);
		addField("filesize_f", "filesize", false, fields, mappings);
		addField("securitylevel_s", "securitylevel", false, fields, mappings);
		addField("format_s", "format", false, fields, mappings);

		SolrDocumentsFeature docs = new SolrDocumentsFeature();
		docs.setFields(fields);
		client.getSearchFeatures().add(docs);
		
		FieldMapperFeature mapper = new FieldMapperFeature();
		mapper.setMappings(mappings);
		client.getSearchFeatures().add(mapper);
	}
	

	private void addField(String name, boolean highlight, List<FieldData> fields) {
		FieldData field = new FieldData();
		field.setName(name);
		field.setHighlight(highlight);
		fields.add(field);
	}

	/**
	 * A name passed twice adds a second FieldData but keeps only the last display name in the map.
	 */
	private void addField(String name, String displayName, boolean highlight,
			List<FieldData> fields, Map<String, String> mappings) {
		FieldData field = new FieldData();
		field.setName(name);
		field.setHighlight(highlight);
		fields.add(field);
		
		mappings.put(name, displayName);
	}

	protected void addStaticOptions(SolrEmbeddedSearchClient client) {
		StaticOptionsFeature staticOptions = new StaticOptionsFeature();
		Map<String, String> params = new HashMap<>();
		params.put("defType", "edismax");
		// Standard edismax minimum-should-match: with up to 2 query clauses all are required;
		// beyond that 25% may be missing, so 4 clauses need 3 to match.
		params.put("mm", "2<-25%");
		staticOptions.setOptionsMap(params);
		client.getSearchFeatures().add(staticOptions);
	}

	protected void addFacets(SolrEmbeddedSearchClient client) {
		addFacet(client, "mediatype_s", "mediatype");
		// Language uses OR selection so several values can be combined; the other string facets
		// keep StringFacetFeature's default selection type.
		addOrFacet(client, "language_ss", "lang");
		addFacet(client, "assettype_s", "publication_type");
		
		addFacet(client, "system_component_ss", "system_component");
		addFacet(client, "lubrication_system_ss", "lubrication_system");
		addFacet(client, "industry_ss", "industry");
		addFacet(client, "image_type_ss", "image_type");
		addFacet(client, "format_s", "format");
		addFileSizeFacet(client);
	}
	
	private void addFacet(SolrEmbeddedSearchClient client, String field, String apiName){
		client.getSearchFeatures().add(getFacet(field, apiName));
	}

	/**
	 * The API parameter name also serves as the display name.
	 */
	private StringFacetFeature getFacet(String field, String apiName) {
		StringFacetFeature facet = new StringFacetFeature();
		facet.setField(field);
		facet.setParamName(apiName);
		facet.setDisplayName(apiName);
		return facet;
	}
	
	private void addOrFacet(SolrEmbeddedSearchClient client, String field,
			String apiName) {
		client.getSearchFeatures().add(getOrFacet(field, apiName));
	}
	
	protected StringFacetFeature getOrFacet(String field,
			String apiName) {
		StringFacetFeature facet = getFacet(field, apiName);
		facet.setSelectionType(FacetSelectionType.OR);
		return facet;
	}

	/**
	 * Solr range bounds in brackets are inclusive, so a value of exactly 0.25 matches both the
	 * first and second options; SINGLE selection allows one range at a time.
	 */
	private void addFileSizeFacet(SolrEmbeddedSearchClient client){
		StaticChoiceFacetFeature sizeFacet = new StaticChoiceFacetFeature();
		sizeFacet.setField("filesize_f");
		sizeFacet.setDisplayName("file size");
		sizeFacet.setFacetName("file_size");
		sizeFacet.setSelectionType(FacetSelectionType.SINGLE);
		
		List<StaticChoiceOption> settings = new ArrayList<>();
		settings.add(getOption("[0 TO 0.25]","smaller than 0.25 MB"));
		settings.add(getOption("[0.25 TO 0.75]","between 0.25 and 0.75 MB"));
		settings.add(getOption("[0.75 TO 1.5]","between 0.75 and 1.5 MB"));
		settings.add(getOption("[1.5 TO 2.5]","between 1.5 and 2.5 MB"));
		settings.add(getOption("[2.5 TO *]","larger than 2.5 MB"));
		
		sizeFacet.setSettings(settings);
		client.getSearchFeatures().add(sizeFacet);
	}

	/**
	 * No field is set on the option; the facet's field is filesize_f.
	 */
	private StaticChoiceOption getOption(String value, String displayName) {
		StaticChoiceOption option = new StaticChoiceOption();
		option.setValue(value);
		option.setDisplayname(displayName);
		return option;
	}

	protected void addSortings(SolrEmbeddedSearchClient client) {
		ExtensibleSortFeature sf = new ExtensibleSortFeature();
		
		List<SortOption> options = new ArrayList<>();
		// The same relevance object is both the default and the first listed option.
		SortOption relevance = new SortOption("score", "relevance",SortOrder.DESCENDING); 
		sf.setDefaultSort(relevance);
		options.add(relevance );
		options.add(new SortOption("title_s", "title", SortOrder.ASCENDING));
		options.add(new SortOption("addeddocdatetime_dt", "newest first", SortOrder.DESCENDING));
		// filesize_f appears twice with opposite orders; only the label and order tell the two
		// options apart.
		options.add(new SortOption("filesize_f", "filesize largest first", SortOrder.DESCENDING));
		options.add(new SortOption("filesize_f", "filesize smallest first", SortOrder.ASCENDING));
		
		sf.setAvailableSortings(options);
		client.getSearchFeatures().add(sf);
	}
	
	private void addEmptyQueryHandling(SolrEmbeddedSearchClient client){
		client.getSearchFeatures().add(new IfNoQisNotSetMakeAllQuery());
	}
	
	/**
	 * Supplies a match-all query when the request has none, and removes it again after the result
	 * so it does not stay among the parameters.
	 */
	public class IfNoQisNotSetMakeAllQuery implements QueryModifier<SolrQueryImpl>, ResultModifier<QueryResult>{
		
		private final static String allQuery = "*:*";
		private final static String qParam = "q";

		@Override
		public void modifyQuery(SolrQueryImpl query, SearchParameters params)
				throws SearchException {
			if(!params.hasParameter(qParam)){
				params.addParameter(qParam, allQuery);
			}
		}

		@Override
		public void modifyResult(QueryResult result, SearchParameters params)
				throws SearchException {
			// Any q equal to *:* is removed, including one the caller sent.
			if(params.hasParameter(qParam) && params.getFirst(qParam).equals(allQuery)){
				params.removeParameter(qParam);
			}
		}
		
	}
}
