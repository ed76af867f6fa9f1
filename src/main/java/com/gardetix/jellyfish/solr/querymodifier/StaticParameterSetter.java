/*
 * Copies the first value of the request parameter named by key onto the native Solr query under
 * the same name. By default it then removes that parameter from the search parameters, so later
 * steps no longer see it.
 */
package com.gardetix.jellyfish.solr.querymodifier;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import org.apache.solr.client.solrj.SolrQuery;

public class StaticParameterSetter implements QueryModifier<SolrQueryImpl> {

	String key="";
	Boolean remove = true;
	
	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters sp) throws SearchException {
		SolrQuery sq = query.getNativeQuery();
		// Only the first value is copied; when the parameter is absent, nothing is added or
		// removed.
		String value = sp.getFirst(key);
		if(value != null){
			sq.add(key, value);	
			if(remove){
				sp.removeParameter(key);
			}
		}			
	}

	public void setKey(String key){
		this.key = key;
	}

	public Boolean getRemove() {
		return remove;
	}

	public void setRemove(Boolean remove) {
		this.remove = remove;
	}

}
