/*
 * Adds one fixed filter query, fieldName:value, to the native query on every call, whatever the
 * request parameters hold.
 */
package com.gardetix.jellyfish.solr.querymodifier;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import org.apache.solr.client.solrj.SolrQuery;

/**
 * 
 * Adds a filter query according to setFieldName(String) and setValue(String).
 * 
 */
public class StaticFilterQuerySetter implements QueryModifier<SolrQueryImpl> {

	private static final String FILTER_QUERY = "fq";
	private String fieldName = null;
	private String value = null;

	/**
	 * Adds a filter query on the format <fieldName>:<value>
	 */
	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		assert(fieldName != null && value != null);
		SolrQuery sq = query.getNativeQuery();
		
		// The value goes in unescaped, so it may carry Solr syntax such as a range [1 TO 5]; add
		// appends, keeping any fq already on the query.
		sq.add(FILTER_QUERY, fieldName+":"+value);
	}

	public void setFieldName(String filterQuery) {
		this.fieldName = filterQuery;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
}
