package com.gardetix.jellyfish.facets;

/**
 * Set per feature; StandardFacetsMergerFeature uses its first child's type when no type is
 * configured, so merged facets inherit that child's selection behaviour.
 */
public enum FacetSelectionType {
	/**
	 * This selection type means that you can pick multiple items from one facet,
	 * and each item you add make the search engine filter differently. With
	 * this selection type, you will expect to get results that after the
	 * filtering are valid for all results you have applied.
	 */
	AND, /**
	 * This selection type means that you can pick multiple items from one facet,
	 * but each item you add makes the search engine filter differently. With
	 * this selection type, you will expect to get results that are valid for
	 * any of the facet items you have selected.
	 */
	OR,
	/**
	 * This selection type means that if you select one facet item, all others
	 * are disabled.
	 */
	SINGLE,

	/**
	 * This selection type is a combination of AND and OR. You can choose more than
	 * one item for many SOLR parameters. When choosing one item, the parameter is added
	 * to existing ones with an OR. When choosing items in many parameter groups, we use
	 * AND between the parameter groups.
	 */
	MULTIPLE_OR,
	MULTIPLE_AND
}
