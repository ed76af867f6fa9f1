/*
 * Query modifier that joins each configured source value to the first value of the join parameter,
 * adding the delimiter between them. It places that value before or after the source value,
 * depending on the join type. modifyQuery always builds the map from source value to joined value
 * first and then passes it to the subclass's processQuery. When the join parameter has no value,
 * each source value maps to itself.
 */
package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This QueryModifier lets you set a list of sourceValues and a joinParameter.
 * The first value of the parameter named by {@code joinParameter} in the supplied SearchParameters
 * is joined to each of the sourceValues, as prefix or suffix depending on {@code joinType}.
 */
public abstract class ParamValueJoinFeature<T extends Query> implements QueryModifier<T>{

	protected List<String> sourceValues = new ArrayList<String>();
	protected String joinParameter;
	/**
	 * Suffix by default: "title" with join value "en" and delimiter "_" becomes "title_en".
	 */
	protected JoinType joinType = JoinType.suffix;
	protected String joinDelimiter = "_";
	
	public ParamValueJoinFeature(){
		
	}
	
	public String getJoinDelimiter() {
		return joinDelimiter;
	}

	public void setJoinDelimiter(String joinDelimeter) {
		this.joinDelimiter = joinDelimeter;
	}

	public String getJoinParameter() {
		return joinParameter;
	}

	public void setJoinParameter(String joinParameter) {
		this.joinParameter = joinParameter;
	}

	public JoinType getJoinType() {
		return joinType;
	}

	public void setJoinType(JoinType joinType) {
		this.joinType = joinType;
	}

	public List<String> getSourceValues() {
		return sourceValues;
	}

	public void setSourceValues(List<String> sourceValues) {
		this.sourceValues = sourceValues;
	}

	@Override
	public void modifyQuery(T query, SearchParameters parameters) throws SearchException {
		
		Map<String,String> joined = constructRequestValues(parameters);
				
		processQuery(query, parameters, joined);
	}

	/**
	 * Receives each source value mapped to its joined form, as built just before the call.
	 */
	protected abstract void processQuery(T query, SearchParameters parameters,
			Map<String, String> joined) throws SearchException;

	private Map<String, String> constructRequestValues(SearchParameters parameters) {
		// Keyed by source value, so duplicate source values end up as one entry.
		Map<String,String> out = new HashMap<String, String>(getSourceValues().size());
		for(String sourceParameter : getSourceValues()){
			out.put(sourceParameter, createValue(sourceParameter, parameters));
		}
		return out;
	}

	private String createValue(String value, SearchParameters parameters) {
		String joinedValue = value;
		// Read separately for each source value; a null result leaves that value unjoined.
		String join = parameters.getFirst(joinParameter);
		if (join != null){
			// With prefix, "title", "en" and "_" give "en_title".
			if (joinType.equals(JoinType.prefix)){
				joinedValue = join + joinDelimiter + value;
			}else if (joinType.equals(JoinType.suffix)){
				joinedValue = value + joinDelimiter + join;
			}
		}
		return joinedValue;
	}
	
	public enum JoinType{
		prefix, suffix;
	}

	
	
}
