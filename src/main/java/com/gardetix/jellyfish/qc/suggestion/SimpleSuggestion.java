/*
 * Suggestion that holds only a label and has no metadata.
 */
package com.gardetix.jellyfish.qc.suggestion;

import com.google.common.collect.Maps;

import java.util.Map;

public class SimpleSuggestion implements Suggestion {

  private final String suggestion;

  public SimpleSuggestion(String suggestion) {
    this.suggestion = suggestion;
  }

  @Override
  public String getSuggestion() {
    return suggestion;
  }

  /**
   * Builds a fresh one-entry map on each call, so changes to the returned map do not affect this
   * object.
   */
  @Override
  public Map<String, String> asMap() {
    Map<String, String> map = Maps.newHashMapWithExpectedSize(1);
    map.put(SUGGESTION_LABEL, suggestion);
    return map;
  }

}
