package com.gardetix.jellyfish.tabs;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * This simple TabSetFeature provides a list of tabs given, and highlights the selected
 * one basing on the query parameters.
 * 
 *
 */
public class SimpleStaticTabFeature implements TabSetFeature<Query, QueryResult> {
	private List<BasicTab> tabs;
	private String componentName = null;

	@Override
	public void modifyQuery(Query query, SearchParameters params)
			throws SearchException {
	}

	@Override
	public TabSet createResultComponent(QueryResult result, SearchParameters params) throws SearchException {
		// Calling getComponentName applies the "tabs" default before componentName is passed to
		// TabSet below.
		String selected = params.getFirst(getComponentName());
		// Each call copies the configured tabs, so the selection of one request does not reach the
		// tabs of another.
		List<Tab> out = new ArrayList<Tab>();
		// Every tab's flag is computed, so a missing parameter deselects all tabs. Each tab's
		// value must not be null.
		for(BasicTab t : tabs) {
			out.add(new BasicTab(t.getDisplayName(), t.getValue(), t.getParamName(), t.getTabCount(), t.getValue().equals(selected)));
		}
		return new TabSet(out,componentName);
	}

	/**
	 * A list of {@link BasicTab BasicTabs}
	 */
	public void setTabs(List<BasicTab> tabs) {
		this.tabs = tabs;
	}

	/**
	 * The name of the component produced by this feature, defaults to 
	 * <b>"tabs"</b>. This method is used for value extraction
	 * from the parameter set.
	 */
	@Override
	public String getComponentName() {
		// The default is stored on first use, so later reads of the field also see "tabs".
		if(componentName == null){
			componentName = "tabs";
		}
		return componentName;
	}

	/**
	 * The name of the component produced by this feature.
	 * @see {@link #getComponentName()}
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	
}
