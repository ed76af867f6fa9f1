package com.gardetix.jellyfish.solr.querymodifier.dismax;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

/**
 * Java representation of the qf parameter for dismax queries
 * 
 * The configured query fields (QueryFields if set, otherwise QueryField) are appended to
 * any qf value already on the query. Setting OverWriteFields to true replaces the existing value instead.
 * 
 * Example:
 * OverWriteFields false, existing qf -> field1, QueryFields -> (field2, field3, field4)
 * qf -> field1 field2 field3 field4
 *   
 * OverWriteFields true, existing qf -> field1, QueryFields -> (field2, field3, field4)
 * qf -> field2 field3 field4
 */
public class StaticQueryFieldSetter implements QueryModifier<SolrQueryImpl> {
	private boolean overWriteFields = false;
	private static final String QUERY_FIELD = "qf";
	private String queryField = null;
	private List<String> queryFields = null;
	
	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		assert(queryField != null || queryFields != null);
		
		SolrQuery sq = query.getNativeQuery();
		String qf = (queryFields != null) ? StringUtils.join(queryFields, " "): queryField;
		String prevQueryField = overWriteFields ? "" : sq.get(QUERY_FIELD);
		
		if(prevQueryField == null || "".equals(prevQueryField.trim())) {
			sq.set(QUERY_FIELD, qf);
		} else {
			sq.set(QUERY_FIELD, prevQueryField.trim() + " "+  qf);
		}
		
	}
	
	public boolean isOverWriteFields() {
		return overWriteFields;
	}

	public void setOverWriteFields(boolean overWriteFields) {
		this.overWriteFields = overWriteFields;
	}

	public String getQueryField() {
		return queryField;
	}

	public void setQueryField(String queryField) {
		this.queryField = queryField;
	}

	public List<String> getQueryFields() {
		return queryFields;
	}

	public void setQueryFields(List<String> queryFields) {
		this.queryFields = queryFields;
	}
	
}
