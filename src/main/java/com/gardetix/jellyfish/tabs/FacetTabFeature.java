package com.gardetix.jellyfish.tabs;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FacetItem;
import com.gardetix.jellyfish.facets.StandardFacet;
import com.gardetix.jellyfish.facets.StandardFacetFeature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link TabSetFeature} built using a {@link StandardFacetFeature}. This class 
 * will use the provided FacetFeature to generate the {@link Tab}s in the TabSet. Each
 * Tab gets the count of the corresponding FacetItem.
 */
public class FacetTabFeature implements TabSetFeature<Query, QueryResult> {
	
	private Logger log = LoggerFactory.getLogger(getClass());
	
	private boolean createAllTab = false;
	private String allTabDisplayName = "All";
	
	private StandardFacetFeature<StandardFacet, Query, QueryResult> facetFeature;
	private List<String> preservedParameters;

	/**
	 * Will filter out the parameters corresponding to preserved
	 * parameters. The preservedParameters list can be either 
	 * <ul>
	 *   <li>
	 *     A list of preserved parameters - in this case every parameter not mentioned,
	 *     except those of the underlying facet, will be discarded from the
	 *     {@link SearchParameters}.
	 *   </li>
	 *   <li>
	 *     <b>null</b> - In this case a copy of the entire {@link SearchParameters} parameterSet
	 *     will be returned.
	 *   </li>
	 * </ul>
	 * In both of these cases the returned {@link SearchParameters} may be freely
	 * modified by the caller.
	 * 
	 * @param originalParams The SearchParameters to filter out from
	 * 
	 * @return A SearchParameters containing the preserved parameters.
	 */
	private SearchParameters extractUsedParameters(SearchParameters originalParams) {
		// A null list keeps every parameter. Returning a copy lets callers modify the result
		// without changing the original.
		if(preservedParameters == null){
			return originalParams.copy();
		} else {
			// Only listed names and the facet's own parameter survive. For example, preserved
			// ["date"] applied to date=a, q=b, page=2 keeps only date=a plus the facet's values.
			SearchParameters ret = new SearchParameters();
			for (String paramName : preservedParameters) {
				// getAll must return an empty list, not null, for an absent name, because the
				// result is iterated directly.
				List<String> values = originalParams.getAll(paramName);
				for (String value : values) {
					ret.addParameter(paramName, value);
				}
			}

			List<String> underlyingFacetParameterValues = originalParams.getAll(getComponentName());
			for (String value : underlyingFacetParameterValues) {
				ret.addParameter(getComponentName(), value);
			}

			return ret;
		}
	}

	@Override
	public void modifyQuery(Query query, SearchParameters params) throws SearchException {
		// The facet feature sees only the filtered parameters, so parameters that are not
		// preserved cannot affect the facet query.
		facetFeature.modifyQuery(query, extractUsedParameters(params));
	}

	@Override
	public TabSet createResultComponent(QueryResult result,
			SearchParameters params) throws SearchException {
		
		// This check gives a configuration message instead of a NullPointerException from
		// getComponentName.
		if (facetFeature == null) {
			throw new SearchException("FacetTabFeature incorrectly configured." +
					" You need to give it a StandardFacetFeature to operate on.");
		}
		StandardFacet facetResult = facetFeature.createResultComponent(result, extractUsedParameters(params));
		List<Tab> tabs = createTabsFromFacet(facetResult);
		return new TabSet(tabs, facetResult.getDisplayName());
	}

	/**
	 * Translates the {@link StandardFacet} into a list of {@link Tab Tabs}. {@link #extractTab(FacetItem)}
	 * will be used on every {@link FacetItem} present in the facet.
	 * @param facetResult The {@link StandardFacet} that is to be used as input when creating the {@link Tab Tabs}.
	 * @return A list of {@link Tab Tabs} built on the input {@link StandardFacet}
	 */
	protected List<Tab> createTabsFromFacet(StandardFacet facetResult) {
		// The extra slot leaves room for the optional All tab inserted at index 0.
		List<Tab> tabs = new ArrayList<Tab>(facetResult.getNumberOfItems()+1);
		
		Iterator<? extends FacetItem> it = (Iterator<? extends FacetItem>) facetResult.getIterator();
		long allTabCount = 0;
		int selected = 0;
		while (it.hasNext()) {
			FacetItem facetItem = it.next();
			tabs.add(extractTab(facetItem));
			// The All tab's count is the sum of the item counts. For example, items with 5, 3 and
			// 2 give 10.
			allTabCount += facetItem.getCount();
			if(facetItem.isSelected()) {
				selected++;
			}
		}
		
		// With an All tab, zero selected is expected, because the All tab becomes the selected
		// one. Otherwise zero or several selections only log a warning, and the tabs are still
		// returned.
		switch (selected) {
			case 0 :
				if (!createAllTab) {
					log.warn("No item in the facet '" + getComponentName() +
							"' backed TabSet is currently selected. This may cause " +
							"unexpected behavior in the front end.");
				}
				break;
			case 1 :
				break;
			default :
				log.warn("There are more then one tab selected in the '" + getComponentName() +
						"' backed TabSet. This may cause unexpected behavior in the front end.");
				break;
		}
		
		
		if (createAllTab) {
			// The All tab is selected exactly when no facet item is.
			BasicTab allTab = new AllTab(allTabDisplayName, getComponentName(), allTabCount, (selected==0));
			// Inserting at index 0 makes the All tab come before the facet tabs.
			tabs.add(0, allTab);
		}
		
		return tabs;
	}

	private Tab extractTab(FacetItem facetItem) {
		// Each tab writes its facet item's value under the facet's parameter name, so choosing it
		// replaces the facet selection.
		Tab ret = new ParamChangingTab(facetItem.getDisplayName(), 
				facetItem.getValue(), 
				getComponentName(), 
				facetItem.getCount(),
				facetItem.isSelected());
		return ret;
	}

	/**
	 * The name of the component produced by this Feature instance. This corresponds
	 * to the name of the underlying {@link StandardFacetFeature}.
	 */
	@Override
	public String getComponentName() {
		// This throws NullPointerException while facetFeature is unset.
		// FacetToTabTranslatorFeature relies on that to detect a missing configuration.
		return facetFeature.getComponentName();
	}
	
	/**
	 * The underlying {@link StandardFacetFeature}.
	 */
	public void setFacetFeature(StandardFacetFeature<StandardFacet, Query, QueryResult> facetFeature) {
		this.facetFeature = facetFeature;
	}
	
	/**
	 * Set the display name of the tab representing "All". Defaults to "All".
	 */
	public void setAllTabDisplayName(String allTabDisplayName) {
		this.allTabDisplayName = allTabDisplayName;
	}
	
	/**
	 * Set if a tab representing "All" should be included or not. If set to <b>false</b>
	 * no "All" tab will be generated. The default value is <b>false</b>.
	 */
	public void setCreateAllTab(boolean createAllTab) {
		this.createAllTab = createAllTab;
	}
	
	/**
	 * A list of parameters that is to be preserved even if they are not from the
	 * underlying facet.
	 * <p>
	 * This method will typically be used when you use your {@link FacetTabFeature}
	 * in consort with another feature, like a date filter, whose parameters are to be
	 * preserved over multiple searches.
	 */
	public void setPreservedParameters(List<String> preservedParameters) {
		this.preservedParameters = preservedParameters;
	}
	
    
    /**
     * When applied, this tab first reduces the caller's parameters to the preserved set and then
     * sets its own facet value.
     */
    private class ParamChangingTab extends BasicTab {
    	
    	public ParamChangingTab(String displayName, String value, String paramName, long count, boolean selected) {
    		super(displayName, value, paramName, Long.valueOf(count), selected);
    	}

		@Override
		public void modifyParameters(SearchParameters originalParams) {
			// The filtered copy must be built before originalParams is cleared, because it is
			// derived from it.
			SearchParameters params = extractUsedParameters(originalParams);
			// Names are collected first so the parameter set is not changed while it is being
			// iterated.
			List<String> removeEntries = new ArrayList<String>();
			for (Map.Entry<String, List<String>> entry : originalParams) {
				removeEntries.add(entry.getKey());
			}
			for (String name : removeEntries) {
				originalParams.removeParameter(name);
			}
			
			// The caller's object is refilled in place, so it ends up holding only the preserved
			// and facet parameters.
			for (Map.Entry<String, List<String>> entry : params) {
    			for (String value : entry.getValue()) {
        			originalParams.addParameter(entry.getKey(), value);
				}
			}
			// BasicTab then replaces the facet parameter with this tab's value.
			super.modifyParameters(originalParams);
		}
    }
    
    /**
     * The All tab has a null value, so applying it leaves the facet parameter absent and the facet
     * unfiltered.
     */
    private class AllTab extends ParamChangingTab {
    	
		public AllTab(String displayName, String paramName, long count, boolean selected) {
			super(displayName, null, paramName, count, selected);
		}

		@Override
		public void modifyParameters(SearchParameters originalParams) {
			super.modifyParameters(originalParams);
			originalParams.removeParameter(getParamName());
		}
    	
    }

}
