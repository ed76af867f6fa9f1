/*
 * Merges the facets of several child features into one BasicFacet. For each child it looks up that
 * child's facet in the result by component name and pools its selectable and applied items. It
 * then removes the child's component from the result and, if a sorter is set, sorts both pools.
 * The child list must be set first, because building the facet and the fallback selection type
 * both read it.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class StandardFacetsMergerFeature implements
		StandardFacetFeature<BasicFacet, Query, QueryResult> {
	private List<StandardFacetFeature<StandardFacet, Query, QueryResult>> facetFeatures;
	private Comparator<StandardFacetItem> itemSorter;
	private String displayName, componentName;
	private FacetSelectionType selectionType;
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	/**
	 * Injectable
	 * @param facetFeatures
	 */
	public void setFacetFeatures(List<StandardFacetFeature<StandardFacet, Query, QueryResult>> facetFeatures) {
		this.facetFeatures = facetFeatures;
	}
	
	/**
	 * Injectable
	 * @param componentName
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	
	/**
	 * Injectable
	 * @param itemSorter
	 */
	public void setItemSorter(Comparator<StandardFacetItem> itemSorter) {
		this.itemSorter = itemSorter;
	}
	
	/**
	 * Not implemented in this class. Instead, call modifyQuery on all child-features.
	 */
	@Override
	public void modifyQuery(Query query, SearchParameters params)
			throws SearchException {
		return;
	}

	@Override
	public BasicFacet createResultComponent(QueryResult result, SearchParameters params)
			throws SearchException {
		// A null or empty child list leaves nothing to merge, so the method fails with a
		// SearchException instead of returning an empty facet.
		if (this.facetFeatures != null && this.facetFeatures.size() > 0) {
			BasicFacet out = new BasicFacet(this.getSelectionType(), this.displayName);
			List<StandardFacetItem> selectable = new LinkedList<StandardFacetItem>();
			List<StandardFacetItem> applied = new LinkedList<StandardFacetItem>();
			// Before sorting, items keep child order: items from the first child come before those
			// of the second.
			for (StandardFacetFeature<? extends StandardFacet, Query, QueryResult> facetFeature : this.facetFeatures) {
				String fname = facetFeature.getComponentName();
				StandardFacet<? extends StandardFacetItem> facet = (StandardFacet) result.getFacet(fname);
				if (facet != null) {
					selectable.addAll(facet.getSelectableItems());
					applied.addAll(facet.getAppliedItems());
				}
				// The child's component is removed even when its facet was absent, so no child
				// facet is left beside the merged one.
				result.removeResultComponent(fname);
			}
			if (this.itemSorter != null) {
				// Collections.sort is stable, so items the sorter ranks equal keep their pooled
				// order.
				Collections.sort(selectable, this.itemSorter);
				Collections.sort(applied, this.itemSorter);
			}
			out.setAppliedItems(applied);
			out.setSelectableItems(selectable);
			return out;
		}else throw new SearchException("The StandardFacetsMergerFeature is mis-configured, it needs at least one StandardFacetFeature to operate on.");
	}

	@Override
	public String getComponentName() {
		return componentName;
	}

	@Override
	public FacetSelectionType getSelectionType() {
		// With no explicit type set, the first child's selection type is used.
		if (selectionType == null) {
			return this.facetFeatures.get(0).getSelectionType();
		}
		return selectionType;
	}
	
	public void setFacetSelectionType(FacetSelectionType selectionType) {
		this.selectionType = selectionType;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	
}
