/*
 * Chooses the suggestion type by overload: a bare term gives a SimpleSuggestion, and a term with
 * metadata gives a MapSuggestion.
 */
package com.gardetix.jellyfish.qc.suggestion;

import java.util.Map;

public class SuggestionFactory {

  public SimpleSuggestion create(String term) {
    return new SimpleSuggestion(term);
  }

  public MapSuggestion create(String suggestion, Map<String, String> meta) {
    return new MapSuggestion(suggestion, meta);
  }

}
