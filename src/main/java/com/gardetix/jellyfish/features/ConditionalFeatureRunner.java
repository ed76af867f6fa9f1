package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.ResultComponent;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Certain features may only need to be performed under certain circumstances.
 * This class allows the setup of a list of {@link QueryModifier}s or {@link ResultModifier}s
 * which would normally be called on their own.
 * Each of these features are encapsulated in a {@link FeatureGroup} which also specifies which condition
 * should trigger their execution. 
 * This enables your search application to go through an entire list of possible features that
 * you'd like to apply, but only run the first group that matches the search parameters that are supplied.
 * <br />
 * To use this class, set up a descriptor with the following fields:
 * <br />
 * {@code paramName} : the name of the searchParameter which is to be tested.<br />
 * {@code lowercaseQuery} (optional) : set to true to convert the parameter to lowercase before testing it<br />
 * {@code featureList} : A {@link List} of {@link FeatureGroup}s
 */
public class ConditionalFeatureRunner implements QueryModifier<Query>, ResultModifier<QueryResult>{
	
	private String paramName = "q";
	private boolean lowercaseQuery = false;
	private List<FeatureGroup> featureList;
	
	@Override
	public void modifyQuery(Query query, SearchParameters params) throws SearchException {
		// Groups are tested in list order, and only the first matching group runs. An alwaysRun
		// group therefore stops every group after it.
		for (FeatureGroup group : featureList) {
			if (!shouldRun(group, paramName, lowercaseQuery, params)){
				continue;
			}

			// A matching group with no features does nothing, but it still ends the search.
			if(group.getFeatures() != null){
				for (SearchFeature feature : group.getFeatures()) {
					// A feature implementing both interfaces gets modifyQuery first, then
					// triggerSideEffect.
					if(feature instanceof QueryModifier){
						((QueryModifier)feature).modifyQuery(query, params);
					}
					if(feature instanceof QuerySideEffectTrigger){
						((QuerySideEffectTrigger)feature).triggerSideEffect(query, params);
					}
				}
			}
			break;
		}
	}

	/**
	 * True if any non-null value of the parameter contains a match for the regex. find() accepts a
	 * match anywhere in the value, not only the whole value. With no values, it returns false.
	 */
	private boolean shouldRun(FeatureGroup group, String paramName, boolean lowercaseQuery, SearchParameters params) {
		if(group.isAlwaysRun()){
			return true;
		}
		
		for(String val : params.getAll(paramName)) {
			if (val != null){
				if (lowercaseQuery){
					// Only the value is lowercased, so the regex must be written in lowercase to
					// match.
					val = val.toLowerCase();
				}
				// The regex is compiled again for every value. It must be non-null unless the
				// group is alwaysRun.
				Matcher matcher = Pattern.compile(group.getRegex()).matcher(val);
				if (matcher.find()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void modifyResult(QueryResult result, SearchParameters params) throws SearchException {
		// The group is chosen again from the current params, so it matches the one used in
		// modifyQuery only if params have not changed since.
		for (FeatureGroup group : featureList) {
			if (!shouldRun(group, paramName, lowercaseQuery, params)){
				continue;
			}
			if(group.getFeatures() != null){
				for (SearchFeature feature : group.getFeatures()) {
					if(feature instanceof ResultModifier){
						((ResultModifier)feature).modifyResult(result, params);
					}
					if(feature instanceof ResultSideEffectTrigger){
						((ResultSideEffectTrigger)feature).triggerSideEffect(result, params);
					}
					if(feature instanceof ResultComponentProducer){
						ResultComponent out = ((ResultComponentProducer) feature).createResultComponent(result, params);
						// A null component aborts result handling, so features after this one in
						// the group do not run.
						if(out != null){
							result.addResultComponent(((ResultComponentProducer) feature).getComponentName(), out);
						}else{
							throw new SearchException("Attempted to add null valued result component with name "+((ResultComponentProducer) feature).getComponentName()+".");
						}
					}
				}
			}
			break;
		}
	}

	public void setLowercaseQuery(boolean lowercaseQuery) {
		this.lowercaseQuery = lowercaseQuery;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setFeatureList(List<FeatureGroup> featureList) {
		this.featureList = featureList;
	}
}
