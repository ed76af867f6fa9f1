/*
 * Suggestion backed by a caller-supplied map that carries metadata plus the label under
 * SUGGESTION_LABEL. Jackson serializes it as that map.
 */
package com.gardetix.jellyfish.qc.suggestion;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Iterator;
import java.util.Map;

public class MapSuggestion implements Suggestion, Iterable<Map.Entry<String, String>> {

  private final Map<String, String> map;

  /**
   * Writes the label into the given map itself, so the caller's map is changed and any existing
   * label entry is replaced.
   */
  public MapSuggestion(String label, Map<String, String> map) {
    this.map = map;
    this.map.put(SUGGESTION_LABEL, label);
  }

  @Override
  @JsonValue
  public Map<String, String> asMap() {
    return map;
  }

  @Override
  public String getSuggestion() {
    return map.get(SUGGESTION_LABEL);
  }

  public String getValue(String key) {
    return map.get(key);
  }

  @Override
  public Iterator<Map.Entry<String, String>> iterator() {
    return map.entrySet().iterator();
  }
}
