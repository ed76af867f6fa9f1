package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.ResultComponent;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

/**
 * The ResultComponentProducer provides a convenient way to inject extra information into the {@link QueryResult}.
 */
public interface ResultComponentProducer<C extends ResultComponent, R extends QueryResult> extends SearchFeature {

	/**
	 * Used as the key under which the produced component is added to the result.
	 */
	public String getComponentName();
	
	/**
	 * Must not return null when run by ConditionalFeatureRunner, which throws SearchException on
	 * null.
	 */
	public C createResultComponent(R result, SearchParameters params) throws SearchException;
	
	

}
