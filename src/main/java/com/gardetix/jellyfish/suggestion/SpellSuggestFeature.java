/*
 * Declares a displayable feature that builds a SpellSuggestion from a query result and the search
 * parameters. Unlike the sort feature it is not a query modifier, so it acts only after the
 * search. createResultComponent may throw SearchException.
 */
package com.gardetix.jellyfish.suggestion;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DisplayableFeature;
import com.gardetix.jellyfish.features.ResultComponentProducer;

/**
 * A feature providing the possibility to spell suggest in JellyFish. 
 * 
 */
public interface SpellSuggestFeature<T extends Query, Y extends QueryResult> extends ResultComponentProducer<SpellSuggestion, Y>, DisplayableFeature<SpellSuggestion, Y>{


	public SpellSuggestion createResultComponent(Y result,
			SearchParameters params) throws SearchException;

	@Override
	public String getComponentName();
	
}
