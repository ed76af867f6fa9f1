package com.gardetix.jellyfish.solr.querymodifier.dismax;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.ParamValueJoinFeature;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

/**
 * This class is intended to support dynamic QueryFields
 * 
 * Will take a set of predefined QueryFields from configuration and take dynamic ones from the joined params.
 * Each joined value is boosted with the configured boost of its key, followed by the configured
 * QueryFields with their boosts, all separated by spaces in the qf parameter.
 */
public class DynamicQueryFieldSetter extends ParamValueJoinFeature<SolrQueryImpl> {

	private Map<String, Double> queryFields;

	public Map<String, Double> getQueryFields() {
		return queryFields;
	}

	public void setQueryFields(Map<String, Double> queryFields) {
		this.queryFields = queryFields;
	}

	@Override
	public void processQuery(SolrQueryImpl query, SearchParameters parameters,
			Map<String, String> joined) throws SearchException {
		SolrQuery nativeQuery = query.getNativeQuery();
		List<String> queryFieldEntries = constructQueryFieldEntries(joined);
		nativeQuery.setParam("qf", StringUtils.join(queryFieldEntries, " "));
	}

	private List<String> constructQueryFieldEntries(
			Map<String, String> joinedValues) {
		Set<String> fields = queryFields.keySet();
		List<String> queryFieldEntries = new ArrayList<String>(joinedValues.size() + fields.size());

		for (Map.Entry<String, String> parameterPair : joinedValues.entrySet()) {
			queryFieldEntries.add(parameterPair.getValue() + "^" + queryFields.get(parameterPair.getKey()));
		}

		for (String queryField : fields) {
			queryFieldEntries.add(queryField + "^" + queryFields.get(queryField));
		}
		return queryFieldEntries;
	}

}
