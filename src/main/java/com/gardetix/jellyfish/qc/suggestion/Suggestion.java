/*
 * Common view of a suggestion, for which Jackson writes the label under SUGGESTION_LABEL and skips
 * the map form.
 */
package com.gardetix.jellyfish.qc.suggestion;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public interface Suggestion {

  static final String SUGGESTION_LABEL = "label";
  
  @JsonProperty(SUGGESTION_LABEL)
  public String getSuggestion();

  @JsonIgnore
  public Map<String, String> asMap();

}
