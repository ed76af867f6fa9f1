/*
 * Adds dismax query fields (qf) named by a request parameter whose values hold comma-separated
 * field names. Each name is trimmed and given the configured boost. The names then replace qf when
 * overWriteFields is set or qf is empty, and otherwise follow the existing qf after a space.
 */
package com.gardetix.jellyfish.solr.querymodifier.dismax;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import org.apache.solr.client.solrj.SolrQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is intended to support setting of dynamic Query fields
 * It will take the values in a configurable parameter (seperated by a comma ',')
 * and add them as query fields with a predefined boost
 * 
 * Example:
 * 	param values: model,brand
 *  boost: 2.5
 *  
 *  result: qf -> model^2.5 brand^2.5
 *  
 */
public class SimpleDynamicQueryFieldSetter implements
		QueryModifier<SolrQueryImpl> {
	private final static Logger logger = LoggerFactory
			.getLogger(SimpleDynamicQueryFieldSetter.class);
	private boolean overWriteFields = false;
	private static final String QUERY_FIELD = "qf";
	private String boost = null;
	private String fieldWithValuesToBoost = null;

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params)
			throws SearchException {
		// Checked only with assertions enabled; at runtime a null boost is accepted and leaves
		// names without a ^ suffix.
		assert (boost != null && fieldWithValuesToBoost != null);
		SolrQuery sq = query.getNativeQuery();
		String queryFields = "";
		String theBoost = (boost == null) ? "" : "^" + boost;
		for (String fieldValue : params.getAll(fieldWithValuesToBoost)) {
			if (fieldValue == null || "".equals(fieldValue))
				continue;

			String[] vals = fieldValue.split(",");
			for (String val : vals) {
				// Names are trimmed but not escaped, so "model, brand" with boost 2.5 builds
				// "model^2.5 brand^2.5 ", which is trimmed when set directly.
				queryFields += val.trim() + theBoost + " ";
			}
		}
		// Clears qf before checking for new names, so overwrite mode leaves qf empty when the
		// parameter is missing or empty.
		if (overWriteFields)
			sq.set(QUERY_FIELD, "");

		if (!"".equals(queryFields)) {
			// A null or empty previous qf is treated the same as overwrite mode.
			String prevFields = overWriteFields ? "" : sq.get(QUERY_FIELD);

			if (overWriteFields
					|| (prevFields == null || "".equals(prevFields))) {
				logger.debug("Setting QueryField: " + queryFields);
				sq.set(QUERY_FIELD, queryFields.trim());
			} else {
				logger.debug("Appending QueryField: " + queryFields);
				sq.set(QUERY_FIELD, prevFields + " " + queryFields);
			}
		}
	}

	public String getBoost() {
		return boost;
	}

	public void setBoost(String boost) {
		this.boost = boost;
	}

	public String getFieldWithValuesToBoost() {
		return fieldWithValuesToBoost;
	}

	public void setFieldWithValuesToBoost(String fieldWithValuesToBoost) {
		this.fieldWithValuesToBoost = fieldWithValuesToBoost;
	}

	public boolean isOverWriteFields() {
		return overWriteFields;
	}

	public void setOverWriteFields(boolean overWriteFields) {
		this.overWriteFields = overWriteFields;
	}

}
