/*
 * Sets the dismax qf parameter from joined request values and configured fields. modifyQuery first
 * has the superclass build request values from the search parameters. It then lists each joined
 * value with the boost configured for its key, followed by every configured field with its own
 * boost, and replaces qf with them separated by spaces.
 */
package com.gardetix.jellyfish.solr.querymodifier.dismax;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.AbstractParameterValueJoinFeature;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

/**
 * This class is intended to support dynamic QueryFields
 */
public class JoinQueryFieldSetter extends AbstractParameterValueJoinFeature implements QueryModifier<SolrQueryImpl> {

	private Map<String, Double> queryFields;

	public Map<String, Double> getQueryFields() {
		return queryFields;
	}

	public void setQueryFields(Map<String, Double> queryFields) {
		this.queryFields = queryFields;
	}

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		// Must run before constructQueryFieldEntries, which reads the inherited joinedValues map.
		super.constructRequestValues(params);
		SolrQuery nativeQuery = query.getNativeQuery();
		List<String> queryFieldEntries = constructQueryFieldEntries();
		nativeQuery.setParam("qf", StringUtils.join(queryFieldEntries, " "));

	}

	private List<String> constructQueryFieldEntries() {
		Set<String> fields = queryFields.keySet();
		// With queryFields {title=2.0} and joinedValues {title=name}, the entries are name^2.0 and
		// title^2.0, so qf becomes "name^2.0 title^2.0".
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
