/*
 * Converts the QueryResult's spelling suggestion into a domain SpellSuggestion holding the
 * suggested text and the parameters obtained by applying the suggestion to a copy of the request
 * state. It returns null when there is no suggestion.
 */
package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.spell.SpellSuggestion;
import com.gardetix.jellyfish.webservice.ResultComponentBuilder;

public class SpellingSuggestionBuilder implements ResultComponentBuilder {
	private SearchParameterBuilder searchParameterBuilder;
	
	public SpellingSuggestionBuilder(SearchParameterBuilder searchParameterBuilder) {
		this.searchParameterBuilder = searchParameterBuilder;
	}
	public SpellSuggestion buildSuggestions(QueryResult res, SearchParameters state) {
		if(res.getSpellSuggestion() == null) {
			return null;
		}
		com.gardetix.jellyfish.suggestion.SpellSuggestion suggestion = res.getSpellSuggestion();
		// Working on a copy leaves the shared state unchanged for the other builders.
		SearchParameters copy = state.copy();
		suggestion.modifyParameters(copy);
		return new SpellSuggestion(suggestion.getSuggestion(), searchParameterBuilder.build(copy));
	}
	
	@Override
	public ResultComponent build(QueryResult res, SearchParameters state) {
		return buildSuggestions(res, state);
	}
}
