/*
 * Carries Solr's collated spelling correction and a display name. Applying it empties every search
 * parameter and adds only the collated text under the query parameter name, so q=teh cat with
 * page=2 becomes just q=the cat.
 */
package com.gardetix.jellyfish.solr.suggestion;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.suggestion.SpellSuggestion;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A spelling suggestion built from Solr's collated spellcheck result.
 * Applying it replaces all search parameters with the collated query.
 */
public class SolrSpellSuggestion implements SpellSuggestion {

	private String collatedSuggestion;
	private String displayName;
	/**
	 * Used by the two-argument constructor; the three-argument one lets the feature pass its own
	 * name.
	 */
	private String qParamName = "q";

	public SolrSpellSuggestion(String collatedSuggestion, String displayName) {
		this.collatedSuggestion = collatedSuggestion;
		this.displayName = displayName;
	}

	public SolrSpellSuggestion(String collatedSuggestion, String displayName, String qParamName) {
		this.collatedSuggestion = collatedSuggestion;
		this.displayName = displayName;
		this.qParamName = qParamName;
	}

	@Override
	public String getSuggestion() {
		return collatedSuggestion;
	}

	@Override
	public void modifyParameters(SearchParameters params) {
		// Entries are removed through the iterator while walking it, so no other parameter
		// survives.
		Iterator<Map.Entry<String, List<String>>> iterator = params.iterator();

		while (iterator.hasNext()) {
			iterator.next();

			iterator.remove();
		}

		params.addParameter(qParamName, collatedSuggestion);
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
