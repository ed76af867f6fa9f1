package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

import java.util.Map;

/**
 * Puts each configured option on the native Solr query, replacing any value it had.
 */
public class StaticOptionsFeature implements QueryModifier<SolrQueryImpl> {

	private Map<String, String> optionsMap;

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		for (Map.Entry<String, String> e : optionsMap.entrySet()) {
			query.getNativeQuery().set(e.getKey(), e.getValue());
		}
	}

	public void setOptionsMap(Map<String, String> optionsMap) {
		this.optionsMap = optionsMap;
	}
}
