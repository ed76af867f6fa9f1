package com.gardetix.jellyfish.tabs;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.ResultComponentProducer;

/**
 * Extracts a search component from a QueryResult
 * @param <T> The type of query this feature can modify.
 * @param <Y> The type of query result this feature can use
 */
public interface TabSetFeature<T extends Query, Y extends QueryResult> extends ResultComponentProducer<TabSet, Y>, QueryModifier<T> {
	/**
	 * Redeclared with the typed query T, so implementations adjust that query and its search
	 * parameters directly.
	 */
	public void modifyQuery(T query, SearchParameters params) throws SearchException;
	/**
	 * Builds the TabSet from a result of type Y; getComponentName identifies it among produced
	 * components.
	 */
	public TabSet createResultComponent(Y result, SearchParameters searchParams) throws SearchException ;
	/**
	 * The component name serves as a unique identifier for the 
	 * different components that a ResultComponentProducer produces.
	 * @return The component name
	 */
	public String getComponentName() ;
	
}
