/*
 * Pairs a query string with its list of suggestions, both stored as given and returned unchanged.
 */
package com.gardetix.jellyfish.qc.suggestion;

import java.util.List;

public class QuerySuggestion {

  private final String query;
  private final List<Suggestion> suggestion;

  public QuerySuggestion(String query, List<Suggestion> suggestion) {
    this.query = query;
    this.suggestion = suggestion;
  }

  public String getQuery() {
    return query;
  }

  public List<Suggestion> getSuggestions() {
    return suggestion;
  }
}
