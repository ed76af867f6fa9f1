/*
 * Builds Solr boost-query (bq) clauses from a request parameter whose values hold comma-separated
 * terms. Each term is trimmed, escaped for query syntax and paired with the configured field and
 * optional boost. The clauses are then set as bq or appended to the bq already on the query,
 * depending on overWriteFields.
 */
package com.gardetix.jellyfish.solr.querymodifier.dismax;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is intended to support adding of boosts from dynamic values
 * 
 * It will take the values in a configurable parameter (seperated by a comma ',')
 * and boost the corresponding field.
 * 
 * Example:
 * 	param values: Canon,Nikon
 *  config field: brand
 *  boost: 2
 *  
 *  result: bq -> brand:Canon^2 brand:Nikon^2
 *  
 *  Empty parameter values are ignored.
 */
public class SimpleDynamicBoostQuerySetter implements QueryModifier<SolrQueryImpl>{
	private final static Logger logger = LoggerFactory.getLogger(SimpleDynamicBoostQuerySetter.class);

	private static final String BOOST_QUERY = "bq";
	
	/**
	 * boost may stay null, in which case clauses get no ^ suffix; fieldToBoost and
	 * fieldWithValuesToBoost must be set before modifyQuery.
	 */
	private String boost, fieldWithValuesToBoost, fieldToBoost = null;
	private boolean overWriteFields = false;

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params)
			throws SearchException {
		// Checked only when assertions are enabled.
		assert(fieldToBoost != null && fieldWithValuesToBoost != null);
		SolrQuery sq = query.getNativeQuery();
		String boostedFields = "";
		String theBoost = (boost == null) ? "" : "^" + boost;
		// Every value of the parameter is used, and a null or empty value is skipped as a whole.
		for(String fieldValue : params.getAll(fieldWithValuesToBoost)) {
			if(fieldValue == null || "".equals(fieldValue)) continue;
			
			String[] vals = fieldValue.split(",");
			for(String val : vals) {
				// Trimming before escaping matters: for "Canon, Nikon" the second term becomes
				// brand:Nikon rather than carrying an escaped leading space.
				boostedFields += fieldToBoost + ":" + ClientUtils.escapeQueryChars(val.trim()) + theBoost + " ";
			}
		}
		// Runs before checking for new clauses, so in overwrite mode bq ends up empty even when
		// the parameter is missing.
		if(overWriteFields)
			sq.set(BOOST_QUERY, "");
			
		if(!"".equals(boostedFields)) {
			// In overwrite mode the earlier value is ignored and the clauses replace it; otherwise
			// existing bq text is kept and the new clauses follow it after a space.
			String prevFields = overWriteFields ? "" : sq.get(BOOST_QUERY);
			
			if(overWriteFields || (prevFields == null || "".equals(prevFields))) {
				logger.debug("Setting BoostQuery: " + boostedFields);
				sq.set(BOOST_QUERY, boostedFields.trim());
			}
			else {
				logger.debug("Appending BoostQuery: " + boostedFields);
				sq.set(BOOST_QUERY, prevFields + " " + boostedFields);
			}
		}
	}

	public String getBoost() {
		return boost;
	}

	public void setBoost(String boost) {
		this.boost = boost;
	}

	public String getFieldToBoost() {
		return fieldToBoost;
	}

	public void setFieldToBoost(String fieldToBoost) {
		this.fieldToBoost = fieldToBoost;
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
