package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract feature class that joins a parameter value with one or more
 * field names using the <code>joinDelimiter</code> defined. The result is used
 * with the join-type <code>prefix</code> or <code>suffix</code>.
 * 
 */
public abstract class AbstractParameterValueJoinFeature implements QueryModifier<SolrQueryImpl> {
	/**
	 * Starts empty, so constructRequestValues yields an empty map until values are set.
	 */
	protected List<String> sourceValues = new ArrayList<String>();
	/**
	 * Null until constructRequestValues runs. It is keyed by the original source value.
	 */
	protected Map<String, String> joinedValues;

	protected String joinParameter;
	protected JoinType joinType = JoinType.suffix;
	protected String joinDelimiter = "_";

	@Override
	public abstract void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException;

	public String getJoinDelimiter() {
		return joinDelimiter;
	}

	/**
	 * The delimiter to be used to separate the parameter value
	 * 
	 * @param joinDelimeter
	 */
	public void setJoinDelimiter(String joinDelimeter) {
		this.joinDelimiter = joinDelimeter;
	}

	public String getJoinParameter() {
		return joinParameter;
	}

	/**
	 * Request parameter to join the the values with
	 * 
	 * @param joinParameter
	 */
	public void setJoinParameter(String joinParameter) {
		this.joinParameter = joinParameter;
	}

	public JoinType getJoinType() {
		return joinType;
	}

	/**
	 * If type is <code>prefix</code> the request parameter value will be added
	 * before the field name followed by the delimiter. When type is
	 * <code>suffix</code> the request parameter value will be appended after
	 * the field name and the delimiter.
	 * 
	 * @param joinType
	 */
	public void setJoinType(JoinType joinType) {
		this.joinType = joinType;
	}

	public List<String> getSourceValues() {
		return sourceValues;
	}

	/**
	 * This should be the values to join the parameter with
	 * 
	 * @param sourceValues
	 */
	public void setSourceValues(List<String> sourceValues) {
		this.sourceValues = sourceValues;
	}

	protected Map<String, String> getJoinedValues() {
		return joinedValues;
	}

	public void setJoinedValues(Map<String, String> joinedValues) {
		this.joinedValues = joinedValues;
	}

	/**
	 * Call this in modifyQuery before reading getJoinedValues. Each call replaces the previous map
	 * rather than adding to it.
	 */
	protected void constructRequestValues(SearchParameters params) {
		this.joinedValues = new HashMap<String, String>(getSourceValues().size());
		for (String sourceParameter : getSourceValues()) {
			joinedValues.put(sourceParameter, createValue(sourceParameter, params));
		}
	}

	/**
	 * With value "title", parameter value "sv" and delimiter "_", prefix gives "sv_title" and
	 * suffix gives "title_sv". If the request lacks the parameter, the value is returned
	 * unchanged.
	 */
	private String createValue(String value, SearchParameters params) {
		String joinedValue = value;
		String join = params.getFirst(joinParameter);
		if (join != null) {
			if (joinType.equals(JoinType.prefix)) {
				joinedValue = join + joinDelimiter + value;
			} else if (joinType.equals(JoinType.suffix)) {
				joinedValue = value + joinDelimiter + join;
			}
		}
		return joinedValue;
	}

	public static enum JoinType {
		prefix, suffix
	}

}
