/*
 * Turns on Solr spellcheck with collation for each query, optionally naming a dictionary, and
 * reads the collation back from the response as a SolrSpellSuggestion. Without a spellcheck
 * response or a collation, no suggestion is returned.
 */
package com.gardetix.jellyfish.solr.suggestion;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.ParamValueJoinFeature;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;
import com.gardetix.jellyfish.suggestion.SpellSuggestFeature;

import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SpellCheckResponse;

/**
 * Enables Solr's spellcheck with collation on the query and turns the
 * collated result into a {@link SolrSpellSuggestion}.
 */
public class SolrSpellSuggestionFeature extends ParamValueJoinFeature<SolrQueryImpl>
		implements SpellSuggestFeature<SolrQueryImpl, SolrQueryResult> {
	private String componentName;
	private String displayName;
	private String dictionary;
	private String qParamName = "q";

	@Override
	public void processQuery(SolrQueryImpl query, SearchParameters params,
			Map<String, String> joinedValues) throws SearchException {
		SolrQuery sq = query.getNativeQuery();
		// add appends values rather than replacing those already on the query.
		sq.add("spellcheck", "true");
		sq.add("spellcheck.collate", "true");

		// With exactly one joined value, the configured dictionary string is used as the key into
		// joinedValues. For example, dictionary "dict" with joinedValues {"dict":"en"} gives "en".
		// A missing key gives null. With zero or several joined values, the configured name itself
		// is used.
		String dictionaryName = (joinedValues.size() == 1)
				? joinedValues.get(dictionary)
				: dictionary;

		// When null, no spellcheck.dictionary parameter is sent.
		if (dictionaryName != null)
			sq.add("spellcheck.dictionary", dictionaryName);
	}

	@Override
	public SolrSpellSuggestion createResultComponent(SolrQueryResult result, SearchParameters params) throws SearchException {
		QueryResponse qr = result.getNativeResult();
		SpellCheckResponse scr = qr.getSpellCheckResponse();
		if (scr != null) {
			String collatedSuggestion = scr.getCollatedResult();
			if (collatedSuggestion == null) {
				return null;
			}
			// Passes qParamName so that applying the suggestion writes the query parameter this
			// feature is configured with.
			return new SolrSpellSuggestion(
					collatedSuggestion, getDisplayName(), qParamName);
		}
		else {
			return null;
		}
	}

	@Override
	public String getDisplayName() {
		// Falls back to "spellingSuggestion" while no display name is set.
		if (displayName == null) {
			return "spellingSuggestion";
		}
		else
			return displayName;
	}

	@Override
	public String getComponentName() {
		// Same fallback as the display name, but kept separately, so each can be overridden alone.
		if (componentName == null) {
			return "spellingSuggestion";
		}
		else
			return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDictionary() {
		return dictionary;
	}

	public void setDictionary(String dictionary) {
		this.dictionary = dictionary;
	}

	public String getqParamName() {
		return qParamName;
	}

	public void setqParamName(String qParamName) {
		this.qParamName = qParamName;
	}
}
