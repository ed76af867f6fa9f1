/*
 * Contract for looking up suggestions for a query, given all request parameters.
 */
package com.gardetix.jellyfish.qc;

import com.gardetix.jellyfish.qc.suggestion.Suggestion;

import java.util.List;
import java.util.Map;

public interface Completer <T extends Suggestion> {

	public List<T> lookup(String query, Map<String, String[]> requestMap);

}
